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
		HttpServer server = SegmentServer.start(0);
		try {
			String text = "今天 天气不错，我喜欢出去郊游";
			JSONObject item = new JSONObject();
			item.put("id", "0");
			item.put("text", text);
			JSONArray items = new JSONArray();
			items.add(item);
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/nlp/segment?t=" + items;
			JSONObject answer = JSONArray.fromObject(HttpGetRequest.doGet(url)).getJSONObject(0);
			assertEquals("0", answer.getString("id"));
			assertEquals(NLPService.getWords(text).toString(), answer.getString("words"));
		} finally {
			server.stop(0);
		}
	}
}
