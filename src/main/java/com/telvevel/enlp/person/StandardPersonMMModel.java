/*
 * Extends PersonMMModel with its own feature extraction. The text is rewritten by the
 * person-entity recognizer and by configured regex replacements, then turned into an array of
 * string features prefixed by a group number from 0 to 22. The features mix character n-grams,
 * segmented words with the first character of their nature, marker words, and whether the first
 * word is a given pronoun.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.namedentity.PersonEntityRecognizer;
import com.telvevel.enlp.segment.cache.SegmentCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandardPersonMMModel extends PersonMMModel {
	private static Map<String, String> regexMap = new HashMap<String, String>();
	private static String rewriteRegex = NLPService.Config.StandardMainObjectMMModelRewriteRegex;
	static {
		// The config string is a list of "source,replacement" entries separated by ";"; an entry
		// without a comma throws during class initialisation, and a repeated source keeps the last
		// replacement.
		String[] rewriteRegexes = rewriteRegex.split(";");
		for (String regex : rewriteRegexes) {
			String[] src2Dst = regex.split(",");
			regexMap.put(src2Dst[0], src2Dst[1]);
		}
	}

	public StandardPersonMMModel(String modelPath) {
		super(modelPath);
	}

	private String rewriteByPNE(String txt) {
		String sentence = txt;
		sentence = PersonEntityRecognizer.apply(sentence);
		for (Map.Entry<String, String> entry : regexMap.entrySet()) {
			// Replacements run in HashMap iteration order, which is not defined, so each output
			// feeds the next in no guaranteed sequence.
			sentence = sentence.replaceAll(entry.getKey(), entry.getValue());
		}
		return sentence;
	}

	protected String[] extractFeatures(String txt) throws Exception {
		txt = rewriteByPNE(txt);

		ArrayList<String> features = new ArrayList<String>();
		// surround the text with start and end marker characters
		String paddedTxt = "" + '\u0181' + txt + '\u00cb';
		// Group 0 holds every adjacent pair of the padded text, so a text of n characters gives
		// n+1 pairs; for "ab" they are start+a, ab and b+end, and an empty text gives just
		// start+end.
		for (int i = 0; i < paddedTxt.length() - 1; i++) {
			features.add("0:" + paddedTxt.charAt(i) + paddedTxt.charAt(i + 1));
		}
		// The length guards keep every charAt index in range: groups 1-2 need at least two
		// characters, 3-6 at least three, and 7-10 at least four.
		if (txt.length() > 1) {
			features.add("1:" + txt.charAt(0) + paddedTxt.charAt(1));
			features.add("2:" + txt.charAt(txt.length() - 2) + paddedTxt.charAt(txt.length() - 1));
		}
		if (txt.length() > 2) {
			features.add("3:" + txt.charAt(0) + paddedTxt.charAt(1) + paddedTxt.charAt(2));
			features.add("4:" + txt.charAt(txt.length() - 3) + txt.charAt(txt.length() - 2) + paddedTxt.charAt(txt.length() - 1));
			features.add("5:" + txt.charAt(1) + paddedTxt.charAt(2));
			features.add("6:" + txt.charAt(txt.length() - 3) + paddedTxt.charAt(txt.length() - 2));
		}
		if (txt.length() > 3) {
			features.add("7:" + txt.charAt(1) + paddedTxt.charAt(2) + paddedTxt.charAt(3));
			features.add("8:" + txt.charAt(txt.length() - 4) + txt.charAt(txt.length() - 3) + paddedTxt.charAt(txt.length() - 2));
			features.add("9:" + txt.charAt(2) + paddedTxt.charAt(3));
			features.add("10:" + txt.charAt(txt.length() - 4) + paddedTxt.charAt(txt.length() - 3));
		}

		// Segmentation is taken after the rewrite, so word features reflect the rewritten text.
		SegmentResult segmentResult = SegmentCache.getSegment(txt);
		Set<String> words = new HashSet<String>();
		for (EWord ew : segmentResult.wordList) {
			words.add(ew.word);
		}

		if (words.contains(NLPService.Config.PersonWordBei)) {
			features.add("11:" + NLPService.Config.PersonWordBei);
		}
		if (words.contains(NLPService.Config.PersonWordBa)) {
			features.add("12:" + NLPService.Config.PersonWordBa);
		}
		// Group 13 is added at most once, however many of the listed words occur.
		for (String word : NLPService.Config.PersonWordGenArray) {
			if (words.contains(word)) {
				features.add("13:" + NLPService.Config.PersonWordGen);
				break;
			}
		}

		Set<String> iSet = new HashSet<String>();
		iSet.add(NLPService.Config.PersonI);
		Set<String> youSet = new HashSet<String>();
		youSet.add(NLPService.Config.PersonYou);
		Set<String> heSet = new HashSet<String>();
		heSet.add(NLPService.Config.PersonHe);
		Set<String> unknownSet = new HashSet<String>();
		unknownSet.add(NLPService.Config.PersonOther);

		// Each set holds one configured word, so these four features say whether the first
		// segmented word is that word (1) or not (2).
		features.add("14:" + getPosRel(segmentResult, iSet));
		features.add("15:" + getPosRel(segmentResult, youSet));
		features.add("16:" + getPosRel(segmentResult, heSet));
		features.add("17:" + getPosRel(segmentResult, unknownSet));

		for (EWord ew : segmentResult.wordList) {
			features.add("18:" + ew.word + " " + ew.nature.firstChar() + " ");
		}

		// Groups 19 and 20 split the characters by even and odd position: for "abc" they are 19:a,
		// 20:b, 19:c, each followed by a space.
		for (int i = 0; i < txt.length(); i++) {
			if (i % 2 == 0) {
				features.add("19:" + txt.charAt(i) + " ");
			} else {
				features.add("20:" + txt.charAt(i) + " ");
			}
		}

		// Groups 21 and 22 split words the same way, by their index in the segmentation.
		for (int i = 0; i < segmentResult.wordList.size(); i++) {
			EWord ew = segmentResult.wordList.get(i);
			if (i % 2 == 0) {
				features.add("21:" + ew.word + " " + ew.nature.firstChar() + " ");
			} else {
				features.add("22:" + ew.word + " " + ew.nature.firstChar() + " ");
			}
		}
		String[] featureArray = new String[features.size()];
		for (int k = 0; k < features.size(); k++) {
			featureArray[k] = features.get(k);
		}
		return featureArray;
	}

	/**
	 * Returns 1 only when the first segmented word is in the set; an empty segmentation and any
	 * other word both give 2.
	 */
	protected int getPosRel(SegmentResult segmentResult, Set<String> strSet) {
		if (segmentResult.wordList.isEmpty()) {
			return 2;
		} else {
			String word = segmentResult.wordList.get(0).word;
			if (strSet.contains(word)) {
				return 1;
			} else
				return 2;
		}
	}
}
