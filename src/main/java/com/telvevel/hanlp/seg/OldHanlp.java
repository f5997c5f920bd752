/*
 * Runs the same line-by-line file job as NewHanlp, but takes its tokens from
 * HanlpUtil.getTokenize. Q and blank tokens are therefore not filtered, and a segmenter failure
 * yields a shorter or empty line.
 */
package com.telvevel.hanlp.seg;

import com.hankcs.hanlp.seg.Segment;
import com.hankcs.hanlp.seg.Viterbi.ViterbiSegment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class OldHanlp {

    public static Segment viterbiSegment = new ViterbiSegment().enableCustomDictionary(true).enablePlaceRecognize(true).enableOrganizationRecognize(true);
    public static long count = 0;
    public static String seg(String input){

        // replace each punctuation character with a space
        String filtered_pun_userQuery =  input.replaceAll("[:|.|!|?|'|\"|\uff1a|\u3002|\uff01|\uff1f|\u2018|\u2019|\u201c|\u201d|\u3001|\u300b|\u300a]"," ");
        StringBuilder sb = new StringBuilder();
        List<String> queryTokens = HanlpUtil.getTokenize(filtered_pun_userQuery);
        for (String word:queryTokens){
            sb.append(word).append(" ");
        }

        // count is static and never reset, so the progress figures cover every seg call in the
        // JVM.
        count += 1;
        if (count % 10000 == 0){
            System.out.println(count);
        }
        return sb.toString();
    }
    public static void main(String[] args) throws FileNotFoundException {

        String fileName = args[0];
        String outFile = args[1];
        System.out.println(fileName+", output : "+outFile);

        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            String line;
            while ((line = br.readLine()) != null) {
                // The output is reopened in append mode for each line and closed after it, so
                // earlier file content is kept and each line reaches disk before the next one is
                // read.
                PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outFile, true)));
                out.println(seg(line));
                out.close();

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
