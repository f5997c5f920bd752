/*
 * Scores a token array against a lexicon of single-token entries loaded from a tab-separated file.
 * calcScore scans left to right, takes the longest dictionary match at each position, treats
 * entries valued 999 as negators that flip the sign of a sentiment word ending within two
 * positions after them, and sums positive and negative opinions separately. The sums become a
 * score in [-1, 1] and a readable list of matched words on the ExtractionResult.
 */
package com.telvevel.nlp.sentiment.model;

import com.telvevel.nlp.sentiment.ExtractionResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class LexiconClassificationModel extends Model {
	private SentimentDictionary dictionary_ = null;
	private String delimiter_ = null;
	
	@Override
	public ExtractionResult extractSentiment(String[] tokens) {
		ExtractionResult extractionResult = new ExtractionResult();

		// A model never given a file gets an empty dictionary here, so no token matches and the
		// score stays 0.
		if(dictionary_ == null) {
			dictionary_ = new SentimentDictionary();
		}
		
		if(tokens != null) {
			calcScore(tokens, extractionResult);
		}
		
		return extractionResult;
	}
	
	private void calcScore(String[] tokens, ExtractionResult extractionResult) {
		int posOpinionScore = 0;
		int negOpinionScore = 0;
		int maxMatchPosition = 0;
		long negationPos = -100;
		StringBuffer sentimentWords = new StringBuffer();
		String negationWord = "";
		
		for(int currentPosition = 0; currentPosition < tokens.length; currentPosition ++) {
			maxMatchPosition = currentPosition + 1;
			// Extends the end while tokens[current, end) is still a trie path; the decrement
			// leaves end at the longest such path, e.g. if only the one-token path exists, end
			// goes 1, 2, then back to 1.
			while(maxMatchPosition <= tokens.length && dictionary_.isExisting(tokens, currentPosition, maxMatchPosition)) {
				maxMatchPosition ++;
			}
			maxMatchPosition --;

			if(maxMatchPosition > currentPosition) {
				// Tries the longest span first, shrinking until one carries a value; spans that
				// are only path prefixes give MIN_VALUE and are skipped.
				for(int pos = maxMatchPosition; pos > currentPosition; pos --) {
					int opinion = dictionary_.find(tokens, currentPosition, pos);

					if(opinion == Integer.MIN_VALUE) {
						continue;
					} else if(opinion == 999){
						negationPos = pos;
						negationWord = "";
						for(int i=currentPosition; i<pos;i++){
							negationWord = (i<pos-1)? tokens[i] + delimiter_ : tokens[i] + " ";
						}
					} else {
						if(sentimentWords.length() > 0 ) {
							sentimentWords.append(", ");
						}
						 
						// negationPos starts at -100 so nothing flips before a negator is seen;
						// with a negator ending at 3, sentiment spans ending at 4 or 5 flip, one
						// ending at 6 does not.
						if(pos-negationPos<=2){
							opinion = -opinion;
							sentimentWords.append(negationWord);
						}
						
						// Zero-valued entries land in the negative sum, where they add nothing.
						if(opinion > 0) {
							posOpinionScore += opinion;
						} else {
							negOpinionScore += opinion;
						}
						
						for(int i=currentPosition; i<pos;i++){
							sentimentWords.append(tokens[i]);
							if(i<pos-1){
								sentimentWords.append(delimiter_);//打印分隔符
							}
						}
						sentimentWords.append(" ").append(opinion);
					}
					
					/* 匹配上了到最大长度的匹配，前面的短的就不再重复匹配了 */
					currentPosition += pos - currentPosition - 1;
					break;
				}	
			}
		}
		
		double score = 0.0;
		// The denominator is pos minus a non-positive neg, so it is zero only when both sums are
		// zero.
		if(posOpinionScore - negOpinionScore != 0) {
			// Net over total magnitude keeps the score within [-1, 1]; e.g. pos 3 and neg -1 give
			// 2 / 4 = 0.5.
			score = (1.0 * (posOpinionScore + negOpinionScore)) / (posOpinionScore - negOpinionScore);
		}
		extractionResult.setScore(score);
		
		if(sentimentWords.length() == 0) {
			extractionResult.setSentimentWords("");
		} else {
			extractionResult.setSentimentWords(sentimentWords.toString()+ ". In total, positive score:" + 
				posOpinionScore + " negative score:" + negOpinionScore);
		}
	}
	
	@Override
	public void setModelFile(String modelFile) {
		if(dictionary_ == null) {
			dictionary_ = new SentimentDictionary();
		}
		
		String encoding = "utf-8";
		
		BufferedReader in = null;
		try {
			File file = new File(modelFile);
			// A missing path or a directory leaves the dictionary empty without error.
			if (file.isFile() && file.exists()) {
				InputStreamReader read = new InputStreamReader(
		                new FileInputStream(file), encoding);
				in =new BufferedReader(read);
				
				String row;
				while ((row = in.readLine()) != null) {
					row = row.trim();
					// skip section headers and comment lines
					if(row.startsWith("[") || row.startsWith(";"))
						continue;
					
					String[] columns = row.split("\t");
					
					// Each usable line is phrase, tab, integer; a non-integer value or more than
					// two columns aborts loading with entries read so far kept, lines without a
					// tab are ignored, and a repeated phrase keeps its last value.
					if(columns.length == 2) {
						try {
							dictionary_.add(new String[]{columns[0].trim()},Integer.valueOf(columns[1].trim()));
							continue;
						} catch(NumberFormatException e) {
							throw new RuntimeException();
						}
					} else if(columns.length > 2) {
						throw new RuntimeException();
					} else {
						continue;
					}
				}
			}
		} catch(FileNotFoundException e) {
			throw new RuntimeException();
		} catch (IOException e) {
			throw new RuntimeException();
		} finally {
			// Closing in finally releases the reader on both success and failure; errors from
			// close are ignored.
			try {
				if(in != null) {
					in.close();
				}
			} catch(IOException e) {}
		}
	}

	@Override
	public void close() {
	}
}
