/*
 * Prints the V2 polarity of each sample sentence twice, once as written and once after
 * PolarityAnalyzer.normalize, so the two results can be compared.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.sentiment.PolarityAnalyzer;

public class TestSentimentRecognition {
	
	public static void main(String[] args) {
		String[] sentences = {"我木有喜欢的哦","木有暗恋对象啊！","木有公园","木有哦。"};
		
		for(String sentence: sentences) {
			System.out.println(sentence + "\t" + NLPService.getSentencePolarityV2(sentence));
			sentence = PolarityAnalyzer.normalize(sentence);
			System.out.println(sentence + "\t" + NLPService.getSentencePolarityV2(sentence));
			System.out.println();
		}
	}
	
}
