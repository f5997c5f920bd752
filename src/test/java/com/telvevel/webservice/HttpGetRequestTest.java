/*
 * Starts the local segment server on a free port and sends a GET whose t parameter is a JSON array
 * of id/text items. It then checks that each answered item keeps its id and carries the same
 * segmentation that NLPService.getWords gives locally.
 */
package com.telvevel.webservice;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.telvevel.enlp.NLPService;

import org.junit.Test;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class HttpGetRequestTest {

	@Test
	public void segmentServiceAnswersTheSegmentation() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress when the
		// URL is built.
		HttpServer server = SegmentServer.start(0);
		try {
			// '+' and '#' of the text reach the service as they are
			String[] texts = { "今天 天气不错，我喜欢出去郊游", "我喜欢C++和Java，第#1名" };
			JSONArray items = new JSONArray();
			for (int i = 0; i < texts.length; i++) {
				JSONObject item = new JSONObject();
				item.put("id", "" + i);
				item.put("text", texts[i]);
				items.add(item);
			}
			// The array goes into the URL as raw JSON, so the assertions rely on doGet encoding it
			// in a form the server's URLDecoder reverses, keeping '+' and spaces apart.
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/nlp/segment?t=" + items;
			JSONArray answer = JSONArray.fromObject(HttpGetRequest.doGet(url));
			for (int i = 0; i < texts.length; i++) {
				assertEquals("" + i, answer.getJSONObject(i).getString("id"));
				assertEquals(NLPService.getWords(texts[i]).toString(), answer.getJSONObject(i).getString("words"));
			}
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
