/*
 * Reads a UTF-8 test file line by line, asks the NLP service for every segmentation of each line,
 * and writes each result's word list as its own output line. One input line can therefore yield
 * several output lines.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestWordAll {
	private static String testTextPath = "/Users/user/Downloads/0606-词表统一测试集.txt";
	private static String resultTextPath = "/Users/user/Downloads/0606-词表统一测试集-result.txt";
	
	public static void main(String[] args) {
		try {
			List<String> testTextList = FileUtils.readLines(new File(testTextPath), "utf-8");
			List<String> resultList = new ArrayList<>();
			for(int i=0;i<testTextList.size();i++) {
				String text = testTextList.get(i);
				
				List<SegmentResult> segmentResultList = NLPService.getWordsAll(text);
				for(SegmentResult sr:segmentResultList) {
					// The output lines carry no link back to their input line.
					resultList.add(sr.wordList.toString());
				}
			}
			
			// With append false, any earlier result file is replaced; any exception skips this
			// write.
			FileUtils.writeLines(new File(resultTextPath), resultList, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
