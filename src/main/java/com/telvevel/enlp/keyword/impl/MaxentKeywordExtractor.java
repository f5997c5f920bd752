/*
 * Segments the text, scores the words with the maximum-entropy keyword model, attaches natures
 * from the segmentation and post-processes the list. Levels come straight from the model, with no
 * stopword or punctuation check. The model and the post-processor are static and shared by all
 * instances.
 */
package com.telvevel.enlp.keyword.impl;

import com.telvevel.enlp.EKeyword;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.KeywordResult;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.keyword.KeywordExtractor;
import com.telvevel.enlp.optimizer.aimlEngine.KeywordPostProcessUtil;
import com.telvevel.nlp.KeyWordExtractMaxent;
import com.telvevel.nlp.KeyWordTerm;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaxentKeywordExtractor extends KeywordExtractor {
	private static KeyWordExtractMaxent keywordMaxent = new KeyWordExtractMaxent();
	private static KeywordPostProcessUtil keywordPostProcessUtil = new KeywordPostProcessUtil(
			NLPService.Config.KeywordPostProcessBotPath);

	@Override
	public KeywordResult extract(String text) {
		SegmentResult segmentResult = NLPService.getWords(text);
		return extract(segmentResult);
	}

	@Override
	public KeywordResult extract(SegmentResult segmentResult) {
		KeywordResult keywordResult = new KeywordResult();
		keywordResult.modelId = "maxent";
		// Null or empty input returns an empty result with only the model id set, and skips the
		// model and the post-processing.
		if (segmentResult == null || segmentResult.wordList.isEmpty()) {
			return keywordResult;
		}
		// Looks up nature by word text. When the same word appears twice with different natures,
		// the later nature wins.
		Map<String, Nature> natureMap = new HashMap<String, Nature>();
		for (EWord w : segmentResult.wordList) {
			natureMap.put(w.word, w.nature);
		}
		List<Term> termList = new ArrayList<Term>();
		String text = "";
		// Offsets are carried into each Term, and text collects the concatenated words for
		// post-processing.
		for (int i = 0; i < segmentResult.wordList.size(); i++) {
			EWord w1 = segmentResult.wordList.get(i);
			Term t1 = new Term(w1.word, w1.nature);
			t1.offset = w1.offset;
			termList.add(t1);
			text += w1.word;
		}
		List<KeyWordTerm> hanLPKeywordTerms = keywordMaxent
				.processKeyword(termList);
		if (hanLPKeywordTerms != null && hanLPKeywordTerms.size() > 0) {
			for (int i = 0; i < hanLPKeywordTerms.size(); i++) {
				KeyWordTerm hanLPTerm = hanLPKeywordTerms.get(i);
				EKeyword t = new EKeyword();
				t.word = hanLPTerm.keyword;
				t.level = hanLPTerm.level;
				// Null keywords are kept with a null nature. Keywords absent from the segmentation
				// get Nature.begin.
				if (t.word != null) {
					if (natureMap.containsKey(t.word)) {
						t.nature = natureMap.get(t.word);
					} else {
						t.nature = Nature.begin;
					}
				}
				keywordResult.add(t);
			}
		}

		// The post-processor's returned list replaces keywordList. It also receives the rejoined
		// text built in the first loop.
		keywordResult.keywordList = keywordPostProcessUtil.apply(
				keywordResult.keywordList, text);
		return keywordResult;
	}
}
