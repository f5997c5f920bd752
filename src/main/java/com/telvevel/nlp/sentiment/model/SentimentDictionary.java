/*
 * Wraps a trie keyed by token sequences whose values are integer opinions, adding null guards and
 * turning missing values into Integer.MIN_VALUE.
 */
package com.telvevel.nlp.sentiment.model;

import com.telvevel.nlp.sentiment.utility.EnhancedTrie;

public class SentimentDictionary {
	EnhancedTrie<String, Integer> dictionary_ = null;
	
	public SentimentDictionary() {
		dictionary_ = new EnhancedTrie<String, Integer>();
	}
	
	public void add(String[] wordsInPhrase, int opinion) {
		
		if(wordsInPhrase != null) {
			dictionary_.add(wordsInPhrase, opinion);
		}
	}
	
	/**
	 * True for any stored path prefix, even one with no value, so callers use it to bound a
	 * longest-match search rather than to test membership.
	 */
	public boolean isExisting(String[] wordsInPhrase, int startPosition, int endPosition) {
		if(wordsInPhrase != null) {
			return dictionary_.isExisting(wordsInPhrase, startPosition, endPosition);
		}
		
		return false;
	}
	
	public int find(String[] wordsInPhrase) {
		if(wordsInPhrase != null) {
			Integer value = dictionary_.getValue(wordsInPhrase);
			return (value==null) ? Integer.MIN_VALUE : value;
		}
		
		return Integer.MIN_VALUE;
	}
	
	/**
	 * MIN_VALUE marks both unknown spans and prefix-only spans, keeping 0 free as a real opinion
	 * value.
	 */
	public int find(String[] wordsInPhrase, int startPosition, int endPosition) {
		if(wordsInPhrase != null) {
			Integer value = dictionary_.getValue(wordsInPhrase, startPosition, endPosition);
			return (value==null) ? Integer.MIN_VALUE :value;
		}
		
		return Integer.MIN_VALUE;
	}
	
	public void clean() {
		dictionary_.clean();
	}
	
}
