/*
 * Finds movie titles in text with a Stanford CRF classifier loaded when the class is initialised.
 * Only titles listed in a filter file are kept. tag puts a space after each non-space character so
 * every character becomes a token, classifies the result and splits the output into "text/label"
 * tokens. It then builds spans from B-M ... E-M runs or single S-M tokens. Word positions are
 * indices into that split output, not into the input text.
 */
package com.telvevel.mllib.ner;


import com.telvevel.enlp.NLPService;
import com.telvevel.mllib.crf.tagger.Word;

import edu.stanford.nlp.ie.AbstractSequenceClassifier;
import edu.stanford.nlp.ie.crf.CRFClassifier;
import edu.stanford.nlp.ling.CoreLabel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;

public class NerMovie {
	private static final String serializedClassifier   = NLPService.Config.NERCRFModelMOVIEPath;
	private static final String filterMovie = NLPService.Config.NERFileFilterMovie;
	/**
	 * Loaded once when the class is initialised, from the model path
	 * NLPService.Config.NERCRFModelMOVIEPath.
	 */
	private static AbstractSequenceClassifier<CoreLabel> classifier = CRFClassifier.getClassifierNoExceptions(serializedClassifier);
	
	public static Map<Integer, List<Word>> tag(String text){
		Map<Integer, List<Word>> matchedWords = new TreeMap<Integer, List<Word>>();
		Map<Integer, Word> map = new HashMap<Integer, Word>();
		// For example, "ab c" becomes "a b  c ": each non-space character is followed by a space,
		// and an original space stays a single space.
		String spaced = "";
		
		for(int j = 0;j < text.length();j++){
			String ch = "";
			ch += text.charAt(j);
			if(ch.equals(" ")){
				spaced += " ";
			}else{
				spaced += text.charAt(j);
				spaced += " ";
			}
			
		}
		String ret = classifier.classifyToString(spaced);
		String[] tokens = ret.split(" ");
		// flag is 0 while a B-M has been seen and not yet closed by an accepted E-M.
		int flag = -1;
		int begin_int = -1;
		int end_int = -1;
		String movieName = "";
		for(int j = 0;j < tokens.length;j++){
			if(!tokens[j].isEmpty()){
				String[] strs = tokens[j].split("/");
				if(strs.length == 2){
					if(strs[1].equals("B-M")){
						flag = 0;
						begin_int = j;
						movieName = strs[0];
					}else if(strs[1].equals("E-M") && flag == 0){
						end_int = j;
						movieName += strs[0];
						if(movieContain(movieName)){
							Word w = new Word(begin_int, end_int);
							w.setPos("MOVIE");
							map.put(w.getLeft(), w);
							flag = -1;
							end_int = -1;
							begin_int = -1;
						}
						
					}else if(strs[1].equals("S-M")){
						begin_int = j;
						end_int = j;
						if(movieContain(strs[0])){
							Word w = new Word(begin_int, end_int);
							w.setPos("MOVIE");
							map.put(w.getLeft(), w);
						}
						flag = -1;
						end_int = -1;
						begin_int = -1;
					}else if(strs[1].equals("I-M")){
						movieName += strs[0];
					}
				}
			}
			
			for(Word w : map.values()) {
				w.setDep("C");
				w.addToMatchedWords(matchedWords);
			}
		}
		
		return matchedWords;
		
	}
	
	/**
	 * Reads the filter file on every call and compares the name, after both sides are trimmed,
	 * with each line. Any exception is printed and gives false.
	 */
	public static  boolean movieContain(String name){
		try{
			List<String> movies = FileUtils.readLines(new File(filterMovie));
			// Removes one trailing Arabic digit or Chinese numeral from one to nine, for example
			// "Title2" becomes "Title", so numbered sequels match their base title.
			name = name.replaceAll("(.*)[0-9一二三四五六七八九]$", "$1");
			for(int j = 0;j < movies.size();j++){
				if(movies.get(j).trim().equals(name.trim())){
					return true;
				}
			}
			return false;
		}catch(Exception ex){
			System.out.println(ex.toString());
		}
		return false;
	}
	
}
