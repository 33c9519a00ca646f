/*
 * On startup, builds a JSON body asking for the daily config with time zone 8 and POSTs it through
 * libGDX's network layer to a test endpoint. The response and cancellation callbacks do nothing,
 * and a failure only prints its stack trace.
 */
package kw.artpuzzle.net;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import org.json.JSONObject;

/**
 * 网络测试
 
*/

public class NetTestGame extends Game {
	@Override
	public void create() {
		JSONObject json = new JSONObject();
		json.put("method", "get_daily_config");
		json.put("time_zone", 8);
		Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
		httpRequest.setUrl("https://api.example/default/test");
		httpRequest.setContent(json.toString());
		// libGDX timeouts are in milliseconds, so the request gives up after three seconds.
		httpRequest.setTimeOut(3000);
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(final Net.HttpResponse httpResponse) {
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
