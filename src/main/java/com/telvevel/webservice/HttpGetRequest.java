package com.telvevel.webservice;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * HTTP GET for the web services.
 */
public class HttpGetRequest {

	/**
	 * Sends a GET to url, whose query (all text after the first '?') may hold raw text (JSON,
	 * Chinese, spaces, '+', '#'): characters not allowed in a query, and '+', which would read as
	 * a space, are percent-encoded as UTF-8 first. Returns the response body.
	 */
	public static String doGet(String url) throws Exception {
		int q = url.indexOf('?');
		URL u = new URL(q < 0 ? url : url.substring(0, q));
		URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), q < 0 ? null : url.substring(q + 1), null);
		HttpURLConnection connection = (HttpURLConnection) new URL(uri.toASCIIString().replace("+", "%2B")).openConnection();
		connection.setRequestMethod("GET");
		try (InputStream in = connection.getInputStream()) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
