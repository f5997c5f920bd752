/*
 * Turns a file of question and answer lines into pairs. Each line is segmented as in NewHanlp.seg,
 * a line starting with Q: becomes the current question, and every other line is emitted after that
 * question. nowQ and count are static, so seg must see lines in file order.
 */
package com.telvevel.hanlp.seg;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class QApair {

    public static long count = 0;
    public static String nowQ = null;
    public static String seg(String input){

        // replace each punctuation character with a space
        String filtered_pun_userQuery =  input.replaceAll("[:|.|!|?|'|\"|\uff1a|\u3002|\uff01|\uff1f|\u2018|\u2019|\u201c|\u201d|\u3001|\u300b|\u300a]"," ");


        SegmentResult segmentResult = NLPService.getWords(filtered_pun_userQuery);

        StringBuilder sb = new StringBuilder();
        String result = null;

        for (EWord w : segmentResult.wordList){
            if (w.word.trim().equals("") || w.word.trim().equals("Q")){
                continue;
            }
            sb.append(w.word).append(" ");

        }

        count += 1;
        if (count % 10000 == 0){
            System.out.println(count);
        }

        // The check uses the raw input, because in the filtered text the colon is already a space.
        if(input.startsWith("Q:")){

            nowQ = sb.toString();
        }
        else {
            // Before any Q: line, nowQ is null and the pair starts with the text null; several
            // answers after one question each repeat that question.
            result = nowQ+"\n"+sb.toString()+"\n";
        }
        return result;
    }

    public static void main(String[] args) throws FileNotFoundException {

        String fileName = args[0];
        String outFile = args[1];
        System.out.println(fileName+", output : "+outFile);

        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            String line;
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));
            while ((line = br.readLine()) != null) {
                String res = seg(line);
                if(res != null){
                    // println adds a newline after the one that already ends res, so pairs are
                    // separated by a blank line.
                    out.println(res);
                }

            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
