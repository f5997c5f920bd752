/*
 * Catches sentences that match either of two configured emotion-word regexes and answers with the
 * fixed PersonYouNum/PersonOtherNum pair; any other sentence gets null so the caller moves on.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.NLPService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonSpecialCase extends Person {
	private static String emotionWordRegex1 = NLPService.Config.EmotionWordRegex1;
	/**
	 * Patterns are compiled once per class from config; matches() below requires the whole
	 * sentence to match, not a substring.
	 */
	private static Pattern emotionWordPattern1 = Pattern.compile(emotionWordRegex1);
	private static String emotionWordRegex2 = NLPService.Config.EmotionWordRegex2;
	private static Pattern emotionWordPattern2 = Pattern.compile(emotionWordRegex2);

	@Override
	protected String getMainAndObjectPP(String sentence) {
		Matcher emotionWordMatcher1 = emotionWordPattern1.matcher(sentence);
		if (emotionWordMatcher1.matches()) {
			return NLPService.Config.PersonYouNum + MainObjectPPConnector + NLPService.Config.PersonOtherNum;
		}
		Matcher emotionWordMatcher2 = emotionWordPattern2.matcher(sentence);
		if (emotionWordMatcher2.matches()) {
			return NLPService.Config.PersonYouNum + MainObjectPPConnector + NLPService.Config.PersonOtherNum;
		}
		return null;
	}

}
