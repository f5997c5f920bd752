/*
 * Segments Chinese text with one shared HanLP Viterbi (shortest-path) segmenter and post-processes
 * the terms it returns. Callers segment first. They can then join the words into a string, drop
 * stop words, or enrich each term with an emotion lookup, a synonym list and a named-entity flag
 * taken from its part-of-speech tag.
 */
package com.telvevel.nlp;

import com.hankcs.hanlp.dictionary.CoreDictionarySynonymNode;
import com.hankcs.hanlp.dictionary.CoreSynonymDictionaryUser;
import com.hankcs.hanlp.dictionary.CoreSynonymDictionaryUserEmotion;
import com.hankcs.hanlp.dictionary.stopword.CoreStopWordDictionary;
import com.hankcs.hanlp.seg.Segment;
import com.hankcs.hanlp.seg.Viterbi.ViterbiSegment;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.List;

public class GetSegFun {

	/**
	 * Built once at class load and reused by every call. Custom-dictionary lookup, part-of-speech
	 * tagging and character offsets are switched on, so each Term carries the nature that
	 * processSyEmotion tests.
	 */
	public static Segment segment = new ViterbiSegment().enableCustomDictionary(true)
			.enablePartOfSpeechTagging(true).enableOffset(true);
	public static CoreSynonymDictionaryUserEmotion csDE = new CoreSynonymDictionaryUserEmotion();
	public static CoreSynonymDictionaryUser csD = new CoreSynonymDictionaryUser();
	public static AddUserDic userDic = new AddUserDic();

	// 最短路分词
	public static List<Term> testShortest(String org) throws Exception {
		return segment.seg(org);
	}

	/**
	 * Appends a space after each word, so the result has a trailing space; an empty list gives an
	 * empty string.
	 */
	public static String toStringList(List<Term> org) throws Exception {
		String segword = "";
		for (int i = 0; i < org.size(); i++) {
			segword += org.get(i).word + " ";
		}
		return segword;
	}

	public static List<TermSy> processSyEmotion(List<Term> segPos) {
		List<TermSy> emotion = new ArrayList<TermSy>();
		for (int i = 0; i < segPos.size(); i++) {
			String word = segPos.get(i).word;
			List<CoreDictionarySynonymNode> curEmotion = CoreSynonymDictionaryUserEmotion.Find_SY_Word_POf(word);
			List<List<String>> syList = CoreSynonymDictionaryUser.Find_SY_Word_POf(word);
			boolean nerflag = false;
			// Nature names starting with ns, nr, nz, nt or nx mark the term as a named entity; any
			// other tag leaves the flag false.
			if (segPos.get(i).nature.name().startsWith("ns") || segPos.get(i).nature.name().startsWith("nr")
					|| segPos.get(i).nature.name().startsWith("nz") || segPos.get(i).nature.name().startsWith("nt")
					|| segPos.get(i).nature.name().startsWith("nx")) {
				nerflag = true;
			}
			// Only the first emotion entry is used; a word with no entry gets "#" for both
			// affection and entify, and every input term still yields one TermSy, in order.
			if (curEmotion.size() > 0) {
				TermSy curemotion = new TermSy(segPos.get(i).word, segPos.get(i).nature,
						curEmotion.get(0).affection, curEmotion.get(0).entify, nerflag, syList);
				emotion.add(curemotion);
			} else {
				TermSy curemotion = new TermSy(segPos.get(i).word, segPos.get(i).nature, "#", "#", nerflag, syList);
				emotion.add(curemotion);
			}

		}

		return emotion;
	}

	/**
	 * 最短路分词去停用词
	 */
	public static List<Term> testShortestNonStop(String org) throws Exception {
		List<Term> reseg = segment.seg(org);
		List<Term> resegNonStop = new ArrayList<Term>();
		for (int i = 0; i < reseg.size(); i++) {
			Term curTerm = reseg.get(i);
			// A term is kept only when its word is absent from HanLP's stop-word dictionary; the
			// original order is preserved.
			if (!CoreStopWordDictionary.contains(curTerm.word)) {
				resegNonStop.add(curTerm);
			}
		}
		return resegNonStop;
	}

	public static void main(String[] args) {

		String orgString = "我你它，这样，这个这家这";
		try {
			List<Term> result = testShortest(orgString);
			for (int i = 0; i < result.size(); i++) {
				System.out.println(result.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
