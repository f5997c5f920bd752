/*
 * Stand-in for the segment web service that TestWebService calls, which is not part of this
 * project. GET /nlp/segment?t=[{"id":..,"text":..},...] answers a JSON array with, for each item,
 * its id and the project's own segmentation of its text (NLPService.getWords) as "word/nature"
 * pairs. It listens on the port of NLPService.Config.SegmentWebServiceUrl, or the first argument.
 */
package com.telvevel.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SegmentServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/nlp/segment", SegmentServer::segment);
		server.start();
		return server;
	}

	private static void segment(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String t = query == null || !query.startsWith("t=") ? "[]" : URLDecoder.decode(query.substring(2), "UTF-8");
		JSONArray answer = new JSONArray();
		for (Object item : JSONArray.fromObject(t)) {
			JSONObject in = (JSONObject) item;
			SegmentResult result = NLPService.getWords(in.getString("text"));
			JSONObject out = new JSONObject();
			out.put("id", in.getString("id"));
			out.put("words", result == null ? "" : result.toString());
			answer.add(out);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(NLPService.Config.SegmentWebServiceUrl).getPort();
		start(port);
		System.out.println("segment web service stand-in on port " + port);
	}
}
