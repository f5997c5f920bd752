package com.telvevel.nlp.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

import org.junit.Test;

public class SentenceTest extends TestCase {
	
	@Test
	public void test () {
		// Before parse each char is its own word, so the char and word counts are both 7.
		Sentence sentence = new Sentence("我非常喜欢你。"); // a sentence which is not tokenized
		assertEquals( sentence.getCharCount(), 7);
		assertEquals( sentence.getWordCount(), 7);
		assertEquals( sentence.getSegedTxt(), "我 非 常 喜 欢 你 。");
		
		for (int i = 0 ; i < sentence.getWordCount(); ++i) {
			System.out.println( sentence.getWord(i) );
		}
				
		// The counts after this depend on the NLP service's segmentation and dependency output.
		sentence.parse(); // really tokenize this sentence and DM automatically
		
		for ( int i = 0 ; i < sentence.getWordCount(); ++i) {	
			sentence.getWord(i);
		}
		assertEquals( sentence.getCharCount(), 7);
		
		assertEquals( sentence.getWordCount(), 5);
		assertEquals( sentence.getSegedTxt(), "我 非常 喜欢 你 。");		
		
		System.out.println( "Root: " + sentence.getDependencyRoot());
		// The expected root is 喜欢, which begins at char offset 3.
		assertEquals( sentence.getDependencyRoot().getBegin(), 3);
		
		for (int i = 0; i < 5; i++) {
			System.out.println ( sentence.getHeadOfWord(i));
			System.out.println ( sentence.getHeadRelationOfWord(i));	
		}
		
		List<Word> keywords = new ArrayList<Word>();
		// extract keywords from the dependency tree of this sentence (with the dependency relations of its words)
		
		Word root = sentence.getDependencyRoot();
		Set<Integer> subordinates = sentence.getSubordinatesOfWord(root.getId());
		List<Integer> list = new ArrayList<Integer>();
		list.addAll(subordinates);
		
		// Breadth-first walk from the root's direct subordinates. Because heads form a tree, each
		// word is visited once.
		while (list.size() > 0) {
			int i = list.remove(0);
			Word word = sentence.getWord(i);
			
			// judge whether the selecting word should be regarded as a keyword
			boolean shouldAdd = shouldAddToKeywords(word);
			
			// print some logs
			System.out.println(word);
			System.out.println(sentence.getHeadRelationOfWord(i));
			
			if (shouldAdd) {
				keywords.add(word);
			}
			
			Set<Integer> subw = sentence.getSubordinatesOfWord(i);
			if (subw == null || subw.size() == 0) {
				continue; // this word do not have any subordinates, so it maybe a leaf
			} else {
				list.addAll(subw);
			}
		}
		
		System.out.println(keywords);
		
	}
	
	/**
	 * Always false, so the keyword list printed below stays empty.
	 */
	private boolean shouldAddToKeywords(Word word) {
		return false;
	}
}
