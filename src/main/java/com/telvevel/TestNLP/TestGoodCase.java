/*
 * Times NLPService.getWords over every line of a test file, prints the line count, an error count
 * and the elapsed milliseconds, then writes the error list to a file.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestGoodCase {
	private static String standardTextPath = "/Users/sampleuser/Downloads/goodcase测试集/standard-text-telvevel.txt";
	private static String testTextPath = "/Users/sampleuser/Downloads/goodcase测试集/test-text-telvevel.txt";
	private static String errorTextPath = "/Users/sampleuser/Downloads/goodcase测试集/goodcase-error.txt";

	public static void main(String[] args) {
		try {
			List<String> testTextList = FileUtils.readLines(new File(testTextPath), "utf-8");
			// The standard file's lines are read but not kept, so a missing or unreadable standard
			// file still ends the run through the catch.
			FileUtils.readLines(new File(standardTextPath), "utf-8");
			List<String> errorList = new ArrayList<String>();
			
			// The timing covers only the segmentation loop, not the file reads.
			long startTime = new Date().getTime();
			for (int i=0; i< testTextList.size(); i++){
				String text = testTextList.get(i);
				NLPService.getWords(text);
			}
			long endTime = new Date().getTime();
			// errorList receives no entries in this method, so the printed error count is 0 and
			// the error file is written empty.
			System.out.println("总条数：" + testTextList.size() + ", 错误数：" + errorList.size() + "，用时：" + (endTime-startTime) + "ms");
			FileUtils.writeLines(new File(errorTextPath), errorList, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
