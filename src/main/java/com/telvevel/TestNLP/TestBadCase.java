/*
 * Segments each line of a test file with NLPService.getWords and compares the space-joined words
 * with the line at the same index in a standard file. Every mismatch, together with the tagged
 * word list, is written to an error file, and the total and error counts are printed.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestBadCase {
	private static String standardTextPath = "/Users/sampleuser/Downloads/badcase测试集/bad-standard-text-telvevel.txt";
	private static String testTextPath = "/Users/sampleuser/Downloads/badcase测试集/bad-test-text-telvevel.txt";
	private static String errorTextPath = "/Users/sampleuser/Downloads/badcase测试集/badcase-error.txt";

	public static void main(String[] args) {
		try {
			List<String> testTextList = FileUtils.readLines(new File(testTextPath), "utf-8");
			List<String> standardTextList = FileUtils.readLines(new File(standardTextPath), "utf-8");
			List<String> errorList = new ArrayList<String>();
			
			// Lines are paired by index, so the standard file must have at least as many lines as
			// the test file. Otherwise get(i) throws, the catch ends the run, and nothing is
			// written.
			for (int i=0; i< testTextList.size(); i++){
				String text = testTextList.get(i);
				SegmentResult segmentResult = NLPService.getWords(text);
				// Both sides are trimmed and runs of whitespace collapsed to one space, so
				// differences in spacing alone are not counted as errors.
				String segmentResultStr = segmentResult.getWordsString().trim().replaceAll("\\s+", " ");
				String segmentResultPosStr = segmentResult.wordList.toString();
				String standardText = standardTextList.get(i).trim().replaceAll("\\s+", " ");
				if (!segmentResultStr.equals(standardText)){
					errorList.add("句子：" + text + "，实际结果：" + segmentResultStr + ", 期望结果：" + standardText + "，带词性："+  segmentResultPosStr);
				}
				
			}
			
			System.out.println("总条数：" + testTextList.size() + ", 错误数：" + errorList.size());
			// Passing false as the append flag overwrites any earlier error file.
			FileUtils.writeLines(new File(errorTextPath), errorList, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
