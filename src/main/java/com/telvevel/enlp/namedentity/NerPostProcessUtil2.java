/*
 * Applies word-and-nature rules from a rule file, handled by WordNatureBasedRule, to an already
 * tagged entity string. apply segments the raw sentence and walks the tagged string in step with
 * it, turning each tag it meets into a pseudo-term with nature nud. It passes the interleaved term
 * list to the parent's rules and joins the resulting words back into a string.
 */
package com.telvevel.enlp.namedentity;


import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.utility.WordNatureBasedRule;

import java.util.ArrayList;
import java.util.List;

public class NerPostProcessUtil2 extends WordNatureBasedRule {
	
	private static final String path = NLPService.Config.NerPostProcessWithNatureRulePath;
	
	public NerPostProcessUtil2() {
		super(path);
	}
	
	/**
	 * 给命名实体字符串用分词词性规则进行处理
	 */
	public String apply(String namedEntityStr, String orgSentence) {
		if (namedEntityStr == null || namedEntityStr.isEmpty()
				|| orgSentence == null || orgSentence.isEmpty()) {
			return namedEntityStr;
		}
		// This requires that the tagged string, with its tags removed, contains the segmented
		// words in the same order; the index below assumes it.
		SegmentResult segmentResult = SegmentCache.getSegment(orgSentence);
		List<Term> terms = new ArrayList<Term>();
		int indexInNamedEntityStr = 0;
		for (EWord w : segmentResult.wordList) {
			indexInNamedEntityStr = addTag(namedEntityStr, indexInNamedEntityStr, terms);
			terms.add(new Term(w.word, w.nature));
			// Skips the word's characters in the tagged string, so the index then points at
			// whatever tag may follow that word.
			indexInNamedEntityStr += w.word.length();
		}
		indexInNamedEntityStr = addTag(namedEntityStr, indexInNamedEntityStr, terms);

		List<Term> newTerms = super.apply(terms);
		StringBuilder sb = new StringBuilder();
		for (Term t : newTerms) {
			sb.append(t.word);
		}

		return sb.toString();
	}
	
	/**
	 * Consumes at most two tags at the current index, such as an end tag directly followed by a
	 * start tag. It returns the index just past them. For example, at "<END><START:TIM>三月" it adds
	 * two nud terms and advances the index by 5 + 11 = 16.
	 */
	private int addTag(String namedEntityStr, int indexInNamedEntityStr, List<Term> terms) {
		if (namedEntityStr.length() <= indexInNamedEntityStr) {
			return indexInNamedEntityStr;
		}
		String subNamedEntityStr = namedEntityStr.substring(indexInNamedEntityStr);
		// The pattern requires a tag to start exactly at the current index; text further along is
		// not searched.
		if (subNamedEntityStr.matches("^<[A-Z:]+?>.*")) {	// 有Tag
			String afterTag = subNamedEntityStr.replaceFirst("<[A-Z:]+?>", "");
			String tag = subNamedEntityStr.substring(0, subNamedEntityStr.length() - afterTag.length());
			terms.add(new Term(tag, Nature.nud));
			indexInNamedEntityStr += tag.length();
			subNamedEntityStr = afterTag;
		}
		if (subNamedEntityStr.matches("^<[A-Z:]+?>.*")) {	// 有Tag
			String afterTag = subNamedEntityStr.replaceFirst("<[A-Z:]+?>", "");
			String tag = subNamedEntityStr.substring(0, subNamedEntityStr.length() - afterTag.length());
			terms.add(new Term(tag, Nature.nud));
			indexInNamedEntityStr += tag.length();
		}
		return indexInNamedEntityStr;
	}
}
