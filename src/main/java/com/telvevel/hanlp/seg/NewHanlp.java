/*
 * Segments text lines with NLPService.getWords and joins the words with spaces. main reads the
 * file named by args[0] line by line and writes one segmented line per input line to args[1],
 * which is overwritten. A static counter shared by all seg calls prints progress every 10000
 * lines.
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

public class NewHanlp {

    public static long count = 0;
    public static String seg(String input){

        // replace each punctuation character with a space
        String filtered_pun_userQuery =  input.replaceAll("[:|.|!|?|'|\"|\uff1a|\u3002|\uff01|\uff1f|\u2018|\u2019|\u201c|\u201d|\u3001|\u300b|\u300a]"," ");
        SegmentResult segmentResult = NLPService.getWords(filtered_pun_userQuery);
        StringBuilder sb = new StringBuilder();
        for (EWord w : segmentResult.wordList){
            // The filter turns a Q: marker into Q plus a space, so Q tokens are dropped here along
            // with blank ones.
            if (w.word.trim().equals("") || w.word.trim().equals("Q")){
                continue;
            }
            // Each kept word is followed by one space, so the result ends with a trailing space,
            // and a line with no kept words yields an empty string.
            sb.append(w.word).append(" ");
        }

        count += 1;
        if (count % 10000 == 0){
            System.out.println(count);
        }
        return sb.toString();
    }
    public static String PP(String input){
        return NLPService.getMain2ObjectPP(input);
    }

    public static void main(String[] args) throws FileNotFoundException {

        String fileName = args[0];
        String outFile = args[1];
        System.out.println(fileName+", output : "+outFile);

        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            String line;
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));
            while ((line = br.readLine()) != null) {

                out.println(seg(line));


            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
