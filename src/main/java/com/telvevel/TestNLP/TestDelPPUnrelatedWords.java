/*
 * Checks NLPService.delPPUnrelatedWords against a tab-separated file of sentences and expected
 * rewrites. Malformed lines and mismatches are written to an output file, and line, valid, correct
 * and error counts are printed with an accuracy figure.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.nlprewrite.Rewriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestDelPPUnrelatedWords {

	public static void main(String[] args) {
		testMultiCases();
	}

	public static void testMultiCases() {
		String inputFilePath = "/Users/sampleuser/Downloads/nlprewrite测试集.txt";
		String outputFilePath = "/Users/sampleuser/Downloads/nlprewrite测试集-output.txt";
		
		int validLineNum = 0;
		int errorNum = 0;
		int correctNum = 0;
		
		try {
			List<String> lines = FileUtils.readLines(new File(inputFilePath),
					"utf-8");
			List<String> errorList = new ArrayList<String>();
			for (int i = 0; i < lines.size(); i++) {
				// A line must split into exactly two fields. A line with no tab, or with more than
				// one tab, is recorded as a format error and counted as neither correct nor wrong.
				String[] elements = lines.get(i).split("\t");
				if (elements.length != 2) {
					errorList.add(lines.get(i) + "\t格式错误");
					continue;
				}
				
				validLineNum ++;
				
				String sentence = elements[0];
				String expectedResult = elements[1];
				String rewritedSentence = NLPService.delPPUnrelatedWords(sentence);
				// A null rewrite is counted as an error without being compared.
				if (rewritedSentence == null || !rewritedSentence.equals(expectedResult)) {
					errorList.add(sentence + "\t期望结果：" + expectedResult + "\t实际结果：" + rewritedSentence);
					errorNum ++;
				}else{
					correctNum++;
				}
			}

			FileUtils.writeLines(new File(outputFilePath), errorList, false);
			// Accuracy divides by all lines, including malformed ones, not by validLineNum. For
			// example, 10 lines with 2 malformed and 8 correct prints 0.8 even though every valid
			// line passed. An empty file gives 0/0 in float arithmetic and prints NaN.
			System.out.println("总行数 " + lines.size() + " 有效行数 " + validLineNum + " 正确数 " + correctNum + " 错误数 " + errorNum + " 正确率 " + (float)correctNum/lines.size());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs Rewriter directly with NLPService.Config.PersonStopwordPath instead of going through
	 * NLPService.
	 */
	public static void testOneCase() {
		String[] sentences = {"哈哈哈，我感觉我有点喜欢你了"};
		Rewriter rewriter = new Rewriter(NLPService.Config.PersonStopwordPath);
		for (String sentence : sentences) {
			System.out.println(sentence + "\t" + rewriter.rewrite(sentence));
		}
	}
}
