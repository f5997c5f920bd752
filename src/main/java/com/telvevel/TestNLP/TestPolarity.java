/*
 * Computes sentence polarity through NLPService and PolarityAnalyzer for single sentences and
 * UTF-8 files; main runs only testOneCase. computePolarity records the original and V2 results
 * side by side for one-column lines. testPolarity checks two-column lines against an expected
 * label and writes only the mismatches. getTimeUsed measures repeated analyzer passes over a list
 * of sentences.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.sentiment.PolarityAnalyzer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestPolarity {
	public static void main(String[] args) {
        testOneCase();
    }
    
    /**
     * Lines that do not have exactly one column get a marker and go into errorList; valid lines
     * get both polarity versions, separated by tabs.
     */
    public static void computePolarity() {
        try {
            String inputFilePath = "/Users/bob/Downloads/0725-NE原句测试集-10000条.txt";
            String outputFilePath = "/Users/bob/Downloads/0725-NE原句测试集-10000条-polarity-output.txt";

            File inputFile = new File(inputFilePath);
            File outputFile = new File(outputFilePath);
            List<String> lines = FileUtils.readLines(inputFile, "utf-8");
            List<String> errorList = new ArrayList<>();
            List<String> outputList = new ArrayList<>();
            int validLineNum = 0;

            for (int i = 0; i < lines.size(); ++i) {
                String[] elements = lines.get(i).split("\t");
                if (elements.length != 1) {
                    errorList.add(lines.get(i) + "\t" + "无效");
                    continue;
                }
                ++validLineNum;

                String sentence = elements[0];
                String polarity = NLPService.getSentencePolarity(sentence);
                outputList.add(sentence + "\t" + polarity + "\t" + NLPService.getSentencePolarityV2(sentence));
            }

            // The rejected lines come first in the output file, followed by every result, because
            // outputList is appended after errorList.
            errorList.addAll(outputList);
            FileUtils.writeLines(outputFile, errorList, false);
            System.out.println("总行数 " + lines.size() + " 有效行数 " + validLineNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void testOneCase() {
	    String sentence = "你知道吗，你挺厉害的";
	    String polarity = NLPService.getSentencePolarityV2(sentence);
	    System.out.println(sentence+"\t"+polarity);
    }

	/**
	 * Expects the sentence and the expected label in two columns and counts a mismatch on any
	 * difference under exact, case-sensitive equals.
	 */
	public static void testPolarity() {
		try {
			String inputFilePath = "/Users/bob/Downloads/polarityStrictMatch.txt";
			String outputFilePath = "/Users/bob/Downloads/polarityStrictMatch-output.txt";
			List<String> output = new ArrayList<>();
			
			File inputFile = new File(inputFilePath);
			List<String> lines = FileUtils.readLines(inputFile, "utf-8");
			int errorNum = 0;
			for (int i = 0; i < lines.size(); ++i) {
				String[] elements = lines.get(i).split("\t");
				if (elements.length != 2) {
					// Malformed lines are printed and skipped; they still count in the printed
					// total but not in errorNum.
					System.out.println("格式错误 "+elements[0]);
					continue;
				}
				
				String result = NLPService.getSentencePolarity(elements[0]);
				if (!result.equals(elements[1])) {
					output.add(elements[0]+"\t期望结果："+elements[1]+"\t实际结果："+result);
					++errorNum;
				}
			}
			
			System.out.println("总数："+lines.size()+" 错误数："+errorNum);
			FileUtils.writeLines(new File(outputFilePath), output, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Prints a sentence beside what the static PolarityAnalyzer.normalize returns for it.
     */
    public static void testPolarityNormalizeOneCase() {
        String sentence = "对不起对不起";
        String normalizeSentence = PolarityAnalyzer.normalize(sentence);
        System.out.println(sentence+"\t"+normalizeSentence);
    }

    /**
     * Makes loopNum passes over all sentences, so 3 passes over 100 sentences make 300 calls;
     * results are discarded and the elapsed milliseconds are returned.
     */
    private static long getTimeUsed(PolarityAnalyzer analyzer, List<String> sentences, int loopNum) {
        long start = new Date().getTime();
        for (int i = 0; i < loopNum; i++) {
            for (int j = 0; j < sentences.size(); j++) {
                String sentence = sentences.get(j);
                analyzer.getSentencePolarity(sentence);
            }
        }
        long end = new Date().getTime();

        return (end - start);
    }
}
