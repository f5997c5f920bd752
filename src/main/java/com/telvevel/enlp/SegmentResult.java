/*
 * Holds the segmented words of one text with a model id and renders them as plain word strings, as
 * word/nature pairs, or as pairs whose nature comes from a third-party custom dictionary. The copy
 * constructor builds a fresh EWord for each word, so the copy's list can be changed without
 * touching the source list.
 */
package com.telvevel.enlp;

import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionary;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionaryManager;

import java.util.ArrayList;
import java.util.List;

public class SegmentResult {
	public String modelId;
	public List<EWord> wordList = new ArrayList<EWord>();

	public SegmentResult() {

	}

	public SegmentResult(SegmentResult segmentResult) {
		modelId = segmentResult.modelId;
		for (EWord ew : segmentResult.wordList) {
			EWord ewn = new EWord(ew.word, ew.nature, ew.offset);
			wordList.add(ewn);
		}
	}

	public void add(EWord word) {
		wordList.add(word);
	}

	public List<String> getWordNameList() {
		List<String> list = new ArrayList<String>();
		for (EWord w : wordList) {
			list.add(w.word);
		}
		return list;
	}

	public String getWordsString() {
		return getWordsString(" ");
	}

	/**
	 * The separator is appended after every word, the last included: words a and b with " " give
	 * "a b ".
	 */
	public String getWordsString(String split) {
		StringBuilder sb = new StringBuilder();
		for (EWord w : wordList) {
			sb.append(w.word + split);
		}
		return sb.toString();
	}

	/**
	 * Compares only the space-joined words, so results with the same words but different natures
	 * or offsets are equal; null gives false.
	 */
	public boolean equals(SegmentResult segmentResult) {
		if (segmentResult == null)
			return false;
		return this.getWordsString().equals(segmentResult.getWordsString());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (EWord w : wordList) {
			if (!sb.toString().isEmpty()) {
				sb.append(" ");
			}
			sb.append(w.word + "/" + w.nature.toString());
		}
		return sb.toString();
	}

	/**
	 * A null fid or an unknown dictionary falls back to toString(). Otherwise only words tagged
	 * xud or nud are looked up, by upper-cased word, and they keep their own nature when the
	 * dictionary has no entry.
	 */
	public String toString(String fid) {
		if (fid == null) {
			return this.toString();
		} else {
			ThirdPartyCustomDictionary thirdPartyCustomDictionary = ThirdPartyCustomDictionaryManager
					.getDictionary(fid);
			if (thirdPartyCustomDictionary == null) {
				return this.toString();
			} else {
				StringBuilder sb = new StringBuilder();
				for (EWord w : wordList) {
					if (!sb.toString().isEmpty()) {
						sb.append(" ");
					}
					if (w.nature.equals(Nature.xud)
							|| w.nature.equals(Nature.nud)) {
						String wordNatureStr = thirdPartyCustomDictionary
								.getWordNatureStrfromMap(w.word.toUpperCase());
						if (wordNatureStr != null) {
							sb.append(w.word + "/" + wordNatureStr);
						} else {
							sb.append(w.word + "/" + w.nature.toString());
						}
					} else {
						sb.append(w.word + "/" + w.nature.toString());
					}
				}
				return sb.toString();
			}
		}
	}

	/**
	 * Joins the words with no separator.
	 */
	public String getSentence() {
		return getWordsString("");
	}
}
