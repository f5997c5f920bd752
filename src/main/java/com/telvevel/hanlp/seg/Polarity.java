/*
 * Flips a sign once for each space-separated token that is a listed negation word, so an even
 * count gives 1 and an odd count gives -1. main reads args[0] line by line and writes each line, a
 * tab and its polarity to args[1].
 */
package com.telvevel.hanlp.seg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 根据分词结果中的否定词计算极性
 */
public class Polarity {

    /**
     * A token must match one of these exactly, so longer words that contain them are not counted.
     */
    public static final String[] NEG_SEGMENT = new String[]{"不能", "不想", "不愿", "不会", "不要", "不爱", "不该", "不敢",
            "不可", "不肯", "不应", "不许", "不准", "不配", "不用"};
    public static final String[] NEG_SEGMENT_1= new String[]{"从不","绝不","永不","再不","从未"};
    public static final Set<String> NEG_SEGMENT_SET = new HashSet<String>(Arrays.asList(NEG_SEGMENT));
    public static final Set<String> NEG_SEGMENT_SET_1 = new HashSet<String>(Arrays.asList(NEG_SEGMENT_1));

    public static int getPolarity(String segLine) {
        int srcNeg = 1;
        // Splitting on a single space leaves tabs inside tokens, and double spaces yield empty
        // tokens that never match; an empty line gives 1.
        List<String> srcSegWords = Arrays.asList(segLine.split(" "));

        for (String word : srcSegWords) {
            if (word.equals("别") || word.equals("没") || word.equals("没有") || word.equals("不") || word.equals("不是") || NEG_SEGMENT_SET.contains(word) || NEG_SEGMENT_SET_1.contains(word)
                    ) {
                // Example: the tokens 我 不 想 不能 hold two matches, flipping 1 to -1 and back to 1.
                srcNeg = srcNeg * (-1);
            }
        }
        return srcNeg;
    }

    public static void main(String[] args) throws FileNotFoundException {
        String fileName = args[0];
        String outFile = args[1];
        System.out.println(fileName + ", output : " + outFile);

        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            String line;
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));
            while ((line = br.readLine()) != null) {
                int res = getPolarity(line);
                out.println(line + "\t" + res);

            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
