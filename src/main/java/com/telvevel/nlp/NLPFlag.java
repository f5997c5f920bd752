/*
 * Names the kinds of NLP processing, each mapped to a fixed integer from 0 to 10 that getValue
 * returns.
 */
package com.telvevel.nlp;

public enum NLPFlag {
	
	SegPos(0),
	SegPosNoStopWords(1),
	Ner(2),
	Parse(3),
	SegPosParse(4),
	SegPosNoStopWordsParse(5),
	Synonyms(6),	//提供关键词的同义词
	keyWord(7),
	emotion(8),
	SegPosParseSynonymsemotionNer(9),
	all(10);
	
	private int v;
	
	private NLPFlag(int v) {
		this.v = v;
	}
	
	public int getValue() {
		return v;
	}
}
