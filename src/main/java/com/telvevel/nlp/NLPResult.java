/*
 * Holds the outputs of the NLP steps for one input: segmented terms, emotion terms, the dependency
 * parse, named entities, two keyword lists, synonyms and an emotion label. Every field is public
 * and also reachable through a getter and setter, and each setter stores the given reference as
 * is. The lists start empty, emotion starts as an empty string, and the parse stays null until a
 * setter or the two-argument constructor sets it.
 */
package com.telvevel.nlp;

import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.List;

public class NLPResult {
	//分词及词性结果
	public List<Term>  wordPos =new ArrayList<Term>();
	//情感结果
	public List<TermSy>   wordPoseEmotion=new ArrayList<TermSy>();
	//parse结果
	public CoNLLSentence reCoNLLSentence;
	//NER 结果
	public List<Term>  ner =new ArrayList<Term>();
	//关键词 结果含有程度描述
	public List<KeyWordTerm> keyWordLevel=new ArrayList<KeyWordTerm>();
	//关键词 结果含规则结果
	public List<KeyWordTerm> keyWordLevelrule=new ArrayList<KeyWordTerm>();
	public List<KeyWordTerm> getKeyWordLevelrule() {
		return keyWordLevelrule;
	}
	public void setKeyWordLevelrule(List<KeyWordTerm> keyWordLevelrule) {
		this.keyWordLevelrule = keyWordLevelrule;
	}

	public String emotion="";
	
	
	public String getEmotion() {
		return emotion;
	}
	public void setEmotion(String emotion) {
		this.emotion = emotion;
	}
	public List<KeyWordTerm> getKeyWordLevel() {
		return keyWordLevel;
	}
	public void setKeyWordLevel(List<KeyWordTerm> keyWordLevel) {
		this.keyWordLevel = keyWordLevel;
	}
	public List<List<String>> synonyms=new ArrayList<List<String>>();
	
	public List<List<String>> getSynonyms() {
		return synonyms;
	}
	public void setSynonyms(List<List<String>> synonyms) {
		this.synonyms = synonyms;
	}
	public List<Term> getNer() {
		return ner;
	}
	public void setNer(List<Term> ner) {
		this.ner = ner;
	}
	public NLPResult(){
	}
	/**
	 * Sets only the terms and the parse; every other field keeps its empty default.
	 */
	public NLPResult(List<Term> w,CoNLLSentence re) {
		this.wordPos=w;
		this.reCoNLLSentence=re;
		
	}
	public List<Term> getWordPos() {
		return wordPos;
	}
	public void setWordPos(List<Term> wordPos) {
		this.wordPos = wordPos;
	}
	
	public List<TermSy> getWordPoseEmotion() {
		return wordPoseEmotion;
	}
	public void setWordPoseEmotion(List<TermSy> wordPoseEmotion) {
		this.wordPoseEmotion = wordPoseEmotion;
	}
	public CoNLLSentence getReCoNLLSentence() {
		return reCoNLLSentence;
	}
	public void setReCoNLLSentence(CoNLLSentence reCoNLLSentence) {
		this.reCoNLLSentence = reCoNLLSentence;
	}
	
	
	
	

}
