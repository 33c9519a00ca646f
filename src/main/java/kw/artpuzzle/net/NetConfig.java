package kw.artpuzzle.net;

/**

 网络配置类
*/
public class NetConfig {
	// 开发
	private  String DEVURL ="http://127.0.0.1/artpuzzle";
	// 生产
	private String URL ="http://127.0.0.1/artpuzzle";
}
