/*
 * Marks each segmented word as a keyword or not, without any model. Raw text is first segmented by
 * NLPService. Each word then keeps its order and nature and gets level 1, or level 0 when filtered
 * out.
 */
package com.telvevel.enlp.keyword.impl;

import com.telvevel.enlp.EKeyword;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.KeywordResult;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.dictionary.KeywordStopwordDictionary;
import com.telvevel.enlp.keyword.KeywordExtractor;

public class FilterKeywordExtractor extends KeywordExtractor {

	@Override
	public KeywordResult extract(String text) {
		SegmentResult segmentResult = NLPService.getWords(text);
		return extract(segmentResult);
	}

	@Override
	public KeywordResult extract(SegmentResult segmentResult) {
		KeywordResult keywordResult = new KeywordResult();
		keywordResult.modelId = "filter";
		for (EWord w : segmentResult.wordList) {
			EKeyword t = new EKeyword();
			t.word = w.word;
			t.nature = w.nature;
			// Level 0 goes to a bare word found in the stopword set, a word made only of tildes
			// and Unicode punctuation, or a word of only whitespace.
			if (KeywordStopwordDictionary.contains(w.word)
					|| w.word.matches("[~\\pP]+") || w.word.matches("\\s+")) {
				t.level = 0;
			} else {
				t.level = 1;
			}
			keywordResult.add(t);
		}
		return keywordResult;
	}

}
