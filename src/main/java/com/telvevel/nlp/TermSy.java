/*
 * Holds one segmented word together with its part-of-speech Nature, emotion label, entity label,
 * an entity flag and grouped synonym lists; NLPSevice gets these from processSyEmotion. The fields
 * are public and are also reachable through getters and setters.
 */
package com.telvevel.nlp;

import com.hankcs.hanlp.corpus.tag.Nature;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入情绪和词义标注的词实体结构定义
 */
public class TermSy {

/**
 * 单词
 */
	public String word;

	/**
	 * 词性
	 */
	public Nature nature;

	/**
	 * 情绪标注
	 */
	public String affection;

	/**
	 * 实体标注
	 */
	public String entity;

	/**
	 * 是否存在实体标注 True 存在
	 */
	public boolean nerFlag;

	/**
	 * 词的同义词集
	 * List<List<String>> 第一个层的List表示具有相同 词性的同义词没有的
	 * List<String> 表示同义词的集合  注意该集合是按照排序被存放的
	 *  list[0] 表示简单词性
	 * 	list[1] 表示大词林编号
	 */
	public List<List<String>> synonyms = new ArrayList<List<String>>();

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public Nature getNature() {
		return nature;
	}

	public void setNature(Nature nature) {
		this.nature = nature;
	}

	public String getAffection() {
		return affection;
	}

	public void setAffection(String affection) {
		this.affection = affection;
	}


	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public boolean isNerFlag() {
		return nerFlag;
	}

	public void setNerFlag(boolean nerFlag) {
		this.nerFlag = nerFlag;
	}

	public List<List<String>> getSynonyms() {
		return synonyms;
	}

	public void setSynonyms(List<List<String>> synonyms) {
		this.synonyms = synonyms;
	}

	/**
	 * Stores the synonyms reference as given, replacing the empty list the field starts with. A
	 * null argument therefore leaves synonyms null, and later changes to the caller's list show up
	 * here.
	 */
	public TermSy(String word, Nature nature, String affection, String entity, boolean flag, List<List<String>> synonyms) {
		this.word = word;
		this.nature = nature;
		this.affection = affection;
		this.entity = entity;
		this.nerFlag = flag;
		this.synonyms = synonyms;
	}

	@Override
	public String toString() {
		// Joins the fields with "/" and adds a trailing "/", and unset labels print as null. For
		// example, word 好 with nature a and nothing else gives 好/a/null/null/false/.
		return word + "/" + nature + "/" + affection + "/" + entity + "/" + nerFlag +"/";
	}
	public int length()
	{
		// Counts the UTF-16 chars of word, and throws NullPointerException when word is null.
		return word.length();
	}

}
