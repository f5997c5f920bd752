/*
 * Wraps a MaxentModel whose input is FeatureExtractor's eight prefixed features for a word. detect
 * writes the predicted KeyWordLevel onto every word. detectzy collects KeyWordTerms only for
 * levels 1 to 3 whose POS does not start with w or x. getLabel(String[]) applies the same filter
 * to a raw eight-column row and returns the label text.
 */
package com.telvevel.nlp.keyword;

import com.telvevel.nlp.KeyWordTerm;
import com.telvevel.nlp.data.KeyWordLevel;
import com.telvevel.nlp.data.Sentence;
import com.telvevel.nlp.data.Word;
import com.telvevel.nlp.ml.maxent.MaxentModel;

import java.util.ArrayList;
import java.util.List;

public class KeywordDetector {
	private static final double THRESHOLD_TP = 0.6;
	private static final double THRESHOLD_FN = 0.35;
	
	private final MaxentModel model;
	private final FeatureExtractor featureExtractor;

	public KeywordDetector(MaxentModel model) {
		this.model = model;
		this.featureExtractor = new FeatureExtractor();
	}

	private KeyWordLevel getLabel(Word word) {
		String[] features = featureExtractor.generateFeatures(word);
		String label = model.predict(features);
		// A null prediction becomes NotKeyword instead of being passed to parse.
		if (label == null)
			return KeyWordLevel.NotKeyword;
		return KeyWordLevel.parse(label);
	}
	
	private KeyWordTerm getLabelZY(Word word){
		String[] features = featureExtractor.generateFeatures(word);
		String label = model.predict(features);
		
		// features[2] has the form "2:POS", so pos[1] is the tag; "2:wp" gives "wp", which is
		// rejected.
		String[] pos = features[2].split(":");
		String pof = pos[1];
		// Unlike getLabel(Word), a null prediction reaches Integer.parseInt here and throws
		// NumberFormatException.
		int index = Integer.parseInt(label);
		
		// only levels 1..3 count, punctuation-like POS tags (w, x) never do
		if ((index<=0)||(index>3)|| pof.startsWith("w") || pof.startsWith("x")){
			return null;
		}else {
			String[] keyword = features[1].split(":");
			// The word text after the "1:" prefix, or "/" when the word is blank.
			String wordSplit = keyword[1];
			return new KeyWordTerm(wordSplit,Integer.parseInt(label));
		}
	}
	
	/**
	 * Same filter as getLabelZY, but a rejected word gets "0" instead of null.
	 */
	public String getLabel(String[] arr) {
		// Features are filled only when arr has exactly eight entries; otherwise they stay null
		// and features[2].split throws NullPointerException.
		String[] features = featureExtractor.generateFeatures(arr);
		String label = model.predict(features);
		
		String[] pos = features[2].split(":");
		String pof = pos[1];
		int index = Integer.parseInt(label);
		if ((index<=0)||(index>3)|| pof.startsWith("w") || pof.startsWith("x")){
			label = "0";
		}

		return label;
	}

	public void detect(Sentence sentence) {
		for (int i = 0; i < sentence.getWordCount(); i++) {
			Word word = sentence.getWord(i);
			word.tagAsKeyword(getLabel(word));
		}
	}
	
	/**
	 * Only words passing getLabelZY's filter are kept, in sentence order.
	 */
	public List<KeyWordTerm> detectzy(Sentence sentence){
		List<KeyWordTerm> keyWordTerms = new ArrayList<KeyWordTerm>();
		for (int i = 0; i < sentence.getWordCount(); i++) {
			Word word = sentence.getWord(i);
			// getLabelZY runs again for each kept word, so the model predicts twice for it.
			if (getLabelZY(word)!=null){
				keyWordTerms.add(getLabelZY(word));
			}
		}
		return keyWordTerms;
	}
	
}
