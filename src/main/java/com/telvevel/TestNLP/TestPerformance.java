/*
 * Times NLPService.getWords over the first count corpus lines after init, printing progress every
 * 1000 sentences, then the total and average milliseconds.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestPerformance {
	public static void main(String[] args) throws Exception {
		String sentence = "你喜欢周五出去爬山跑步";
		int count = 5000;
		
		List<String> lines = FileUtils.readLines(new File("/Users/bob/Documents/Project/人工小影语料.txt"), "utf-8");
		
		// Initialisation runs before start is taken, so setup time stays out of the measurement.
		NLPService.init();
		System.out.println("start test performance");
		long start = new Date().getTime();
		for (int i = 0; i < count; ++i) {
			if (i % 1000 == 0){
				System.out.println(new Date() + " " + i + "/" + count);
			}
			// The file needs at least count lines, and the first iteration overwrites the initial
			// sentence.
			sentence = lines.get(i);
			NLPService.getWords(sentence);
		}
		long end = new Date().getTime();
		System.out.println("count " + count + " time " + (end - start) + "ms" + " avg " +(float)(end - start) / count);
	}
}
