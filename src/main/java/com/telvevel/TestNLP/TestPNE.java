/*
 * Prints one sentence beside the person-entity tagging that NLPService.tagPersonEntity returns for
 * it.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

public class TestPNE {
	public static void main(String[] args) {
		testOneCase();
	}
	
	public static void testOneCase() {
		String text = "我家的鹦鹉不会说话。";
		String pne = NLPService.tagPersonEntity(text);
		System.out.println(text+"\t"+pne);
	}
}
