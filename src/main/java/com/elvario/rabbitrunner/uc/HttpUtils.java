/*
 * Sends the game's requests to the server at SERVER_URL and returns the response body as trimmed
 * UTF-8 text. All three public methods go through request, which opens one connection per call
 * with 5-second connect and read timeouts. Any status other than 200 and any thrown error both
 * give null instead of an exception, so callers must test for null.
 */
package com.elvario.rabbitrunner.uc;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// 与游戏服务器通信；服务器无法访问时返回 null
public class HttpUtils
{
	/**
	 * Read on every request, so reassigning it, as the tests do, redirects the next call.
	 */
	public static String SERVER_URL = "http://127.0.0.1:8080";

	// 获取本机在服务器看来的IP地址
	public static String executeHttpGet()
	{
		return request("/ip", null);
	}

	// 发送配置请求，返回 "<source type>#..."
	public static String executeHttpPost(String data)
	{
		return request("/config", data);
	}

	// 发送计费信息
	public static String executeHttpPostPayInfo(String data)
	{
		return request("/payinfo", data);
	}

	private static String request(String path, String data)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// The body alone picks the method: null leaves the default GET, while even an empty
			// string makes a POST.
			if (data != null)
			{
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(data.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;)
			{
				result.write(buffer, 0, n);
			}
			in.close();
			return new String(result.toByteArray(), StandardCharsets.UTF_8).trim();
		} catch (Exception e)
		{
			Log.d("HttpUtils", "request " + path + " failed: " + e);
			return null;
		} finally
		{
			// Runs after the early null returns too, so every path disconnects.
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
}
