// Stand-in for the game's own server, which can't be had here: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) that answers HttpUtils's three requests.
//   GET  /ip       the caller's address as the server sees it
//   POST /config   the source type taken from the posted src field, as "<src>#<address>"
//   POST /payinfo  a pay report: printed and kept as posted, answered "ok"
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer
{
	public final BlockingQueue<String> payReports = new LinkedBlockingQueue<String>();
	private final HttpServer server;

	public GameServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String address = exchange.getRemoteAddress().getAddress().getHostAddress();
		String answer;
		int status = 200;
		if (path.equals("/ip"))
		{
			answer = address;
		} else if (path.equals("/config"))
		{
			answer = field(body, "src") + "#" + address;
		} else if (path.equals("/payinfo"))
		{
			payReports.add(body);
			answer = "ok";
		} else
		{
			answer = "not found";
			status = 404;
		}
		System.out.println("game server: " + exchange.getRequestMethod() + " " + path + " " + body + " -> " + answer);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static String field(String form, String name)
	{
		for (String pair : form.split("&"))
		{
			if (pair.startsWith(name + "="))
			{
				return pair.substring(name.length() + 1);
			}
		}
		return "";
	}
}
