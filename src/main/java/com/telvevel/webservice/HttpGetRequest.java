package com.telvevel.webservice;

import java.io.IOException;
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
	 * Sends a GET to url, whose query may hold raw text (JSON, Chinese, spaces): characters not
	 * allowed in a query are percent-encoded as UTF-8 first. Returns the response body.
	 */
	public static String doGet(String url) throws Exception {
		URL u = new URL(url);
		URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null);
		HttpURLConnection connection = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
		connection.setRequestMethod("GET");
		try (InputStream in = connection.getInputStream()) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IOException("GET " + url + " failed: HTTP " + connection.getResponseCode(), e);
		} finally {
			connection.disconnect();
		}
	}
}
