/*
 * Runs processKeywordL twice on the same sentence, printing the time each call takes, then prints
 * the second result as JSON holding the text and a keywords array of word and level objects. It
 * makes no assertions, so it passes unless an exception is thrown.
 */
package com.telvevel.nlp;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

public class KeyWordExtractMaxentTest {
	@Test
	public void test() throws FileNotFoundException, IOException {
		KeyWordExtractMaxent keyW=new KeyWordExtractMaxent();
		
		String text = "我爱深秋的北京天安门那一抹美丽的夕阳。";
		long t1 = System.currentTimeMillis();
		List<KeyWordTerm> words = keyW.processKeywordL(text);
		System.out.println("T1: " + (System.currentTimeMillis() - t1));
		System.out.println("======================");

		t1 = System.currentTimeMillis();
		words = keyW.processKeywordL(text);
		System.out.println("T1: " + (System.currentTimeMillis() - t1));

		JSONObject result_obj = new JSONObject();
		result_obj.put("text", text);
		
		JSONArray array = new JSONArray();
		for (int i = 0; i < words.size(); ++i) {
			KeyWordTerm t = words.get(i);
			JSONObject jo = new JSONObject();
			jo.put("word", t.keyword);
			jo.put("level", t.level);
			
			array.add(i, jo);
		}
		
		result_obj.put("keywords", array);
		System.out.println(result_obj);
	}
}
