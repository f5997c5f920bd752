/*
 * Drives person analysis from NLPService and Person over tab-separated UTF-8 files and single
 * sentences; main runs only testOneCase. The batch methods read every line, skip rows with the
 * wrong column count, and overwrite their output file once at the end. testMultiCase scores
 * getMain2ObjectPP against a label built from columns two and three. personRewrite and
 * removeTimeWord transform column one and keep the other two columns unchanged.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.person.Person;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestPerson {
	public static void main(String[] args) {
        testOneCase();
    }

    /**
     * Handles only unlabeled one-column lines and splits each result on "->" into two output
     * columns.
     */
    public static void predicateMultiCase() {
        String inputFilePath = "/home/alice/ProjectWorking/data/test_data/1117-主题对象人称.txt";
        String outputFilePath = "/home/alice/ProjectWorking/data/test_data/1117-主题对象人称-output.txt";

        int validLineNum = 0;
        try {
            List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
            List<String> output = new ArrayList<>();

            for (int i = 0; i < lines.size(); ++i) {
                String[] elements = lines.get(i).split("\t");
                // Three-column labeled lines are skipped here; validLineNum counts only the lines
                // without a tab.
                if (elements.length == 1) {
                    ++validLineNum;
                    String sentence = elements[0];
                    System.out.println(sentence);
                    String main2ObjectStr = NLPService.getMain2ObjectPP(sentence);
                    String[] main2Object = main2ObjectStr.split("->");
                    // The result must contain "->"; otherwise reading main2Object[1] throws, and
                    // the outer catch stops the run before writing.
                    output.add(sentence + "\t" + main2Object[0] + "\t" + main2Object[1]);
                }
            }

            FileUtils.writeLines(new File(outputFilePath), output, false);
            System.out.println("总行数 " + lines.size() + " 有效行数 " + validLineNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static void testMultiCase() {
		String inputFilePath = "/home/alice/ProjectWorking/data/test_data/1117-主题对象人称.txt";
		String outputFilePath = "/home/alice/ProjectWorking/data/test_data/1117-主题对象人称-output.txt";
		
		int validLineNum = 0;
		int errorNum = 0;
		int correctNum = 0;
		
		try {
			List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
			List<String> errorList = new ArrayList<>();
			
			for (int i = 0; i < lines.size(); ++i) {
				String[] elements = lines.get(i).split("\t");
				// Only three-column lines (sentence, then the two labels) are scored; other lines
				// count toward neither the totals nor the errors.
				if (elements.length != 3) {
					continue;
				}
				
				++validLineNum;
				String sentence = elements[0];
				// Columns "A" and "B" give the expected string "A->B", the same form
				// getMain2ObjectPP returns.
				String expected = elements[1] + "->" + elements[2];
				
				String main2ObjectStr = "";
				
				// matches() tests the whole trimmed sentence. A match gets Person.UNKNOWN without
				// calling the analyzer, so it scores correct only when the expected label equals
				// that value.
				if (sentence.trim().matches(NLPService.Config.MultiSentenceRegex)) {
					main2ObjectStr = Person.UNKNOWN;
				} else {
				    main2ObjectStr = NLPService.getMain2ObjectPP(sentence);
				}

				// A null result counts as an error and is written as "null".
				if (main2ObjectStr != null && main2ObjectStr.equals(expected)){
					++correctNum;
				} else {
					errorList.add(sentence+"\t"+"期望结果"+expected+"/实际结果"+main2ObjectStr);
					++errorNum;
				}
			}
			
			FileUtils.writeLines(new File(outputFilePath), errorList, false);
			// Accuracy divides by the valid lines only. For example, 90 correct out of 100 valid in
			// a 120-line file prints 0.9.
			System.out.println("总行数 "+lines.size()+" 有效行数 "+validLineNum+" 正确数 "+correctNum+" 错误数 "+errorNum+ " 正确率 " + (float)correctNum/validLineNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the V2 variant of the subject-object analysis, unlike the batch tests.
	 */
	public static void testOneCase() {
        String str = "是，收到了";
        String main2ObjectPP = NLPService.getMain2ObjectPPV2(str);
        System.out.println(str+"\t"+main2ObjectPP);
	}

	/**
	 * Normalizes column one with Person.normalize and keeps both label columns, giving the
	 * three-column layout that testMultiCase reads.
	 */
	public static void personRewrite() {
		String inputFilePath = "/home/alice/ProjectWorking/data/test_data/1017-用于各model对比的标准人称测试集-2189条.txt";
		String outputFilePath = "/home/alice/ProjectWorking/data/test_data/20161019_nlp_person_rewrite_result_用于各model对比的标准人称测试集-2189条.txt";

		try {
			List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
			List<String> outputList = new ArrayList<>();
			for (int i = 0; i < lines.size(); ++i) {
				String[] elements = lines.get(i).split("\t");
				if (elements.length != 3) {
					continue;
				}
				String sentence = elements[0];
				String personRewriteSentence = "";

				personRewriteSentence = Person.normalize(sentence);
				String newLine = personRewriteSentence + "\t" + elements[1] + "\t" + elements[2];
				outputList.add(newLine);
				System.out.println(newLine);
			}
			FileUtils.writeLines(new File(outputFilePath), outputList, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeTimeWord() {
		String inputFilePath = "/home/alice/ProjectWorking/data/train_data/1026-标准人称-训练集-34228条.txt";
		String outputFilePath = "/home/alice/ProjectWorking/data/train_data/1026-标准人称-训练集-34228条_removeTime.txt";

		try {
			List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
			List<String> outputList = new ArrayList<>();
			for (int i = 0; i < lines.size(); ++i) {
				String[] elements = lines.get(i).split("\t");
				if (elements.length != 3) {
					continue;
				}
				String sentence = elements[0];
				String timeRemoveSentence = "";

				// Rewrites column one with Person.removeTimeWord, passing "t" as its second
				// argument, and keeps the label columns.
				timeRemoveSentence = Person.removeTimeWord(sentence, "t");
				String newLine = timeRemoveSentence + "\t" + elements[1] + "\t" + elements[2];
				outputList.add(newLine);
				System.out.println(newLine);
			}
			FileUtils.writeLines(new File(outputFilePath), outputList, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void testPersonNormalizeOneCase() {
		String sentence = "我问你在哪儿";
		String person = Person.normalize(sentence);
		System.out.println(sentence+"\t"+person);
	}

}
