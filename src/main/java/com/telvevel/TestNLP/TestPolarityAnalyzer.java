/*
 * Prints each sample text beside what the static PolarityAnalyzer.changeNegativeWord returns; main
 * runs only that test.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.sentiment.PolarityAnalyzer;

public class TestPolarityAnalyzer {
	public static void main(String[] args) {
		testChangeNegativeWord();

	}

	public static void testChangeNegativeWord() {
		String[] texts = {"我喜欢别的书", "你的未来怎么样"};
		for (String text : texts) {
			System.out.println(text+"\t"+PolarityAnalyzer.changeNegativeWord(text));
		}
	}
}
