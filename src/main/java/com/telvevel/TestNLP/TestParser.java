/*
 * Parses each sentence in the static array with NLPService.parse and prints it beside the result's
 * toString.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

public class TestParser {
	private static String[] sentences = {
		"我昨天在北京却没有吃北京烤鸭"
	};
	
	public static void main(String[] args) throws Exception {
		for (String sentence : sentences) {
			String result = NLPService.parse(sentence).toString();
			System.out.println(sentence+"\t"+result);
		}
	}
}
