/*
 * Strips trailing punctuation and symbols from each line of a file but keeps question marks. Each
 * original line and its stripped form are printed and written to an output file. main uses the
 * character-based delPuncForMain2ObjectV3, while delPuncForMain2Object makes the same trailing cut
 * using segmented words and their natures.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestDelPuncForMain2Object {

	public static void main(String[] args) {
		try {
			List<String> sentences = FileUtils.readLines(new File("/Users/sampleuser/Downloads/0726-主题对象人称标点符号测试集.txt"), "utf-8");
			List<String> output = new ArrayList<String>();
			for (String sentence:sentences){
				System.out.println(sentence);
				output.add(sentence);
				// The output alternates original and stripped lines, and the stripped line carries
				// an extra "\r\n", leaving a blank line between pairs.
				sentence = delPuncForMain2ObjectV3(sentence);
				System.out.println(sentence + "\r\n");
				output.add(sentence + "\r\n");
			}
			
			 FileUtils.writeLines(new File("/Users/sampleuser/Downloads/0726-主题对象人称标点符号测试集-output.txt"), output);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static String delPuncForMain2Object(String sentence) {
		SegmentResult segmentResult = NLPService.getWords(sentence);
		int index = segmentResult.wordList.size() - 1;
		// Walks the words from the end and stops at the first word that cannot be deleted. index
		// ends just before the earliest deleted word, so if every word can be deleted it becomes
		// -1 and an empty string is returned.
		for(int i= index; i>=0; i--){
			EWord ew = segmentResult.wordList.get(i);
			boolean isDeleted = false;
			// A word can be deleted if it is tagged w and not made only of ASCII or full-width
			// question marks, or tagged nx and made only of the listed symbols, or tagged n and
			// made only of ω, the arrows, ≦ or ≧.
			if ((ew.nature.toString().equals("w") && !ew.word.matches("[?]+") && !ew.word.matches("[？]+"))
					|| (ew.nature.toString().equals("nx") && ew.word.matches("[~'~_~><_^]+"))
					|| (ew.nature.toString().equals("n") && ew.word.matches("[ω↖↗≦≧]+")) ){
				isDeleted = true;
			}
			
			if (!isDeleted){
				break;
			}else{
				index = i-1;
			}
		}
		
		StringBuilder sb = new StringBuilder();
		for(int i=0;i< index+1;i++){
			EWord ew = segmentResult.wordList.get(i);
			sb.append(ew.word);
		}
		
		return sb.toString();
	}
	
	private String delPuncForMain2ObjectV2(String sentence){
		for (int i = sentence.length()-1; i>= 0; i--){
			String str = sentence.charAt(i) + "";
			if (!(str.matches("[?]+"))){
				break;
			}
		}
		
		return sentence;
	}
	
	private static String delPuncForMain2ObjectV3(String sentence){
		int index = sentence.length() - 1;
		for (int i = index; i>= 0; i--){
			String str = sentence.charAt(i) + "";
			// A character is stripped if it is not CJK U+4E00..U+9FA5, a digit or an ASCII letter,
			// and is not ? or ？. For example, "好吗？！~" drops ~, then ！, stops at ？, and returns
			// "好吗？".
			if (str.matches("[^\u4E00-\u9FA50-9a-zA-Z]") && !str.matches("[?]+") && !str.matches("[？]+")){
				index = i-1;
			}else{
				break;
			}
		}
		
		// If every character is stripped, or the input is empty, index is -1 and substring(0, 0)
		// returns an empty string.
		return sentence.substring(0, index+1);
	}

}
