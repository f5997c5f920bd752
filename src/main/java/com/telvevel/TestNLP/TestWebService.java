/*
 * Times calls to the segmentation web service. Each call builds a JSON array of id/text objects,
 * appends it to the configured URL, issues a GET and prints lengths and the reply. main adds up
 * the returned object counts and prints the total time and the milliseconds per object.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.webservice.HttpGetRequest;

import java.util.Date;
import java.util.Random;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TestWebService {
	
	public static void main(String[] args) {
		long start = new Date().getTime();
		
		int count = 0;
		for(int i=0;i<1;i++) {
			System.out.println(i);
			count += testWebService();
		}
		long end= new Date().getTime();
		System.out.println(end -start + "ms" + "; count="+count + "; ms/count=" + (float)(end-start)/count);
	}
	
	
	public static int testWebService() {
		Random random = new Random();
		// nextInt(1) always returns 0, so value is always 1.
		int value =  random.nextInt(1) + 1;
		try {
			String url = NLPService.Config.SegmentWebServiceUrl;
			JSONArray array = new JSONArray();
			JSONObject jo = new JSONObject();
			for(int i=0;i<value;i++) {
				jo.put("id", i + "");
				jo.put("text", "今天天气不错，我喜欢出去郊游" + i);
				array.add(jo);
			}
			
			
			String str = array.toString();
			System.out.println(str.length() + "\t" + str);
			// The JSON text is appended to the URL as is, with no encoding step.
			url = url + str;
			System.out.println(url.length()+"\t" + url);
			String result = HttpGetRequest.doGet(url);
			System.out.println(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned even when the request fails, so failed calls still count in main's average.
		return value;
	}
}
