/*
 * Game that, after base setup, sets a global flag and posts a JSON request for the daily config to
 * a configured URL, printing the stack trace if the request fails.
 */
package kw.artpuzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.kw.gdx.BaseGame;

import kw.artpuzzle.constant.LevelConfig;

import org.json.JSONObject;

public class TestNet extends BaseGame {
    @Override
    public void create() {
        super.create();
        Gdx.isJiami = true ;
        // The body names the remote method and sends time_zone as 8.
        JSONObject jsonObject = new JSONObject().put("method", "get_daily_config").put("time_zone", 8);
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(LevelConfig.devmonthConfigUrl);
        httpRequest.setContent(jsonObject.toString());
        // Timeout is in milliseconds, so 3000 is three seconds.
        httpRequest.setTimeOut(3000);
        // The request is asynchronous, so create returns before any callback runs.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

            }

            @Override
            public void failed(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void cancelled() {

            }
        });

    }
}
