/*
 * Tags named entities with NLPService.tagNamedEntity for fixed sentences or whole UTF-8 files and
 * prints the results or writes them out. Only testOneTagNamedEntity runs from main; the other
 * tests run only when main is edited to call them. Each file-based test reads every line, builds
 * its output list in memory, then overwrites the output file in one write. The comparison tests
 * strip inline tags to get the input sentence, keep only the lines whose tagged output differs
 * from the expected text, and print totals with the mismatch ratio.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestNameEntityRecognizer {
    public static void main(String[] args) {
        testOneTagNamedEntity();
    }
    
  /**
   * Tags one hard-coded sentence and prints it beside the result; unlike the other tests, it does
   * not catch exceptions.
   */
  public static  void testTagOneNamedEntity(){
	  String sentence = "广岛市树是什么";
	  String namedEntityStr = NLPService.tagNamedEntity(sentence);
	  System.out.println(sentence+"\t"+namedEntityStr);
  }
    /**
     * Tags only the first tab-separated column of each line and writes "sentence<TAB>tags" per
     * line. Any exception, such as a missing input file, is printed and stops the run before
     * anything is written.
     */
    public static void testTagNamedEntitiesV2() {
        String inputFilePath = "/home/alice/ProjectWorking/data/regression_test/output/ner_diff.txt";
        String outputFilePath = "/home/alice/ProjectWorking/data/regression_test/output/ner_diff_ner-output.txt";

        try {
            List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
            List<String> outputList = new ArrayList<>();

            for (String line : lines) {
                // A line with no tab yields a one-element array, so the whole line becomes the
                // sentence; an empty line gives an empty sentence.
                String[] elements = line.split("\t");
                String sentence = elements[0];

                String namedEntityStr = NLPService.tagNamedEntity(sentence);
                outputList.add(sentence + "\t" + namedEntityStr);
            }

            FileUtils.writeLines(new File(outputFilePath), outputList, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add sentences to the array to tag several at once; one exception stops the remaining ones.
     */
    public static void testOneTagNamedEntity() {
        String[] sentences = new String[]{
                "我爱吃全聚德"
        };

        try {
            for (String sentence : sentences) {
                String namedEntityStr = NLPService.tagNamedEntity(sentence);
                System.out.println(sentence + "\t" + namedEntityStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats each line as gold tagged text. A line counts as wrong when the tagger's trimmed
     * output differs from the trimmed gold line, and only wrong lines are written.
     */
    public static void testTagNamedEntities() {
        String inputFilePath = "/home/alice/ProjectWorking/data/ner_diff.txt";
        String outputFilePath = "/home/alice/ProjectWorking/data/ner_diff-output.txt";

        try {
            List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
            List<String> outputList = new ArrayList<>();

            for (String line : lines) {
                // The non-greedy pattern removes each angle-bracket tag on its own, so
                // "a<START:X>b<END>c" becomes "abc"; a greedy one would delete everything from the
                // first '<' to the last '>'.
                String sentence = line.replaceAll("<.*?>", "");
                String namedEntityStr = NLPService.tagNamedEntity(sentence);
                
                if (!namedEntityStr.trim().equals(line.trim())) {
                    outputList.add("句子：" + sentence + "\t" + "实际结果：" + namedEntityStr + "\t期望结果：" + line);
                }
            }

            FileUtils.writeLines(new File(outputFilePath), outputList, false);
            // The float cast avoids integer division, so 3 mismatches in 120 lines prints 0.025;
            // an empty file prints NaN.
            System.out.println("总条数：" + lines.size() + ", 错误数：" + outputList.size() + ", 错误率：" + (float) outputList.size() / lines.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reduces both sides to plain text for chosen tag types before comparing, so only the tags
     * that survive on both sides must agree. The expected side unwraps FOOD, MUSIC and RESTAURANT,
     * and the actual side unwraps FOOD, PER, LOC, ORG and TIM.
     */
    public static void testFoodNE() {
        String inputFilePath = "/home/alice/ProjectWorking/data/test_data/1021-电影测试集.txt";
        String outputFilePath = "/home/alice/ProjectWorking/data/test_data/1021-电影测试集-output.txt";

        try {
            List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
            List<String> outputList = new ArrayList<>();

            for (String line : lines) {
                String sentence = line.replaceAll("<.*?>", "");
                String expected = line;
                // "$1" keeps the inner text, so "<START:FOOD>x<END>" becomes "x", and the
                // non-greedy group unwraps two tags on one line separately.
                expected = expected.replaceAll("<START:FOOD>(.*?)<END>", "$1");
                expected = expected.replaceAll("<START:MUSIC>(.*?)<END>", "$1");
                expected = expected.replaceAll("<START:RESTAURANT>(.*?)<END>", "$1");

                String namedEntityStr = NLPService.tagNamedEntity(sentence);
                namedEntityStr = namedEntityStr.replaceAll("<START:FOOD>(.*?)<END>", "$1");
                namedEntityStr = namedEntityStr.replaceAll("<START:PER>(.*?)<END>", "$1");
                namedEntityStr = namedEntityStr.replaceAll("<START:LOC>(.*?)<END>", "$1");
                namedEntityStr = namedEntityStr.replaceAll("<START:ORG>(.*?)<END>", "$1");
                namedEntityStr = namedEntityStr.replaceAll("<START:TIM>(.*?)<END>", "$1");

                if (!namedEntityStr.trim().equals(expected.trim())) {
                    outputList.add("句子：" + sentence + "\t" + "实际结果：" + namedEntityStr + "\t期望结果：" + expected);
                }
            }

            FileUtils.writeLines(new File(outputFilePath), outputList, false);
            System.out.println("总条数：" + lines.size() + ", 错误数：" + outputList.size() + ", 错误率：" + (float) outputList.size() / lines.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
