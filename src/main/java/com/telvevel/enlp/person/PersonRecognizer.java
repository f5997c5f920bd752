/*
 * Resolves a sentence's main/object person pair by trying a fixed chain of recognizers and
 * returning the first non-null answer, or Person.UNKNOWN. Two parallel chains exist, a plain one
 * and a standard one. Each first checks a pattern file on the raw sentence, then runs strict
 * match, special case, pattern and model on the normalized text. All recognizers are built during
 * class initialisation, so rule files are read on first use of the class.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.nlprewrite.Rewriter;

import java.util.ArrayList;
import java.util.List;

public class PersonRecognizer {
	private static List<Person> personMethods = new ArrayList<Person>();
	private static List<Person> standardPersonMethods = new ArrayList<Person>();

	private static PersonPattern personPatternBeforeNormalize = new PersonPattern(NLPService.Config.PersonPatternBeforeNomalizeFilePath);
	private static PersonPattern standardPersonPatternBeforeNormalize = new PersonPattern(NLPService.Config.StandardPersonPatternBeforeNomalizeFilePath);
	static {
		personMethods.add(new PersonStrictMatch(NLPService.Config.MainObjectStrictMatch));
		personMethods.add(new PersonSpecialCase());
		personMethods.add(new PersonPattern(NLPService.Config.PersonPatternFilePath));
		personMethods.add(new PersonMMModel(NLPService.Config.Main2ObjectPPRMMModelPath));

		standardPersonMethods.add(new PersonStrictMatch(NLPService.Config.StandardMainObjectStrictMatch));
		standardPersonMethods.add(new PersonSpecialCase());
		standardPersonMethods.add(new PersonPattern(NLPService.Config.StandardPersonPatternFilePath));
		standardPersonMethods.add(new StandardPersonMMModel(NLPService.Config.StandardMain2ObjectPPRMMModelPath));
	}

	public static String getMain2ObjectPP(String sentence) {
		// Checked on the unnormalized sentence so rules can see text that normalization would
		// change.
		String main2ObjectPP = personPatternBeforeNormalize.getMain2ObjectPP(sentence);
		if (main2ObjectPP != null) {
			return main2ObjectPP;
		}
		sentence = Person.normalize(sentence);
		// Sentences matching the multi-sentence regex get UNKNOWN without consulting the chain.
		if (sentence.trim().matches(NLPService.Config.MultiSentenceRegex)) {
			return Person.UNKNOWN;
		}
		// Order matters: an earlier recognizer's non-null result hides all later ones, so exact
		// rules take precedence over the model.
		for (Person ppr : personMethods) {
			main2ObjectPP = ppr.getMain2ObjectPP(sentence);
			if (main2ObjectPP != null) {
				return main2ObjectPP;
			}
		}
		return Person.UNKNOWN;
	}
	
	public static String getStandardMain2ObjectPP(String sentence) {
		String main2ObjectPP = standardPersonPatternBeforeNormalize.getMain2ObjectPP(sentence);
		if (main2ObjectPP != null) {
			return main2ObjectPP;
		}
		sentence = Person.normalize(sentence);
		// Unlike the plain chain, the multi-sentence test here is delegated to Rewriter.
		if (Rewriter.isMultiSentence(sentence)) {
			return Person.UNKNOWN;
		}
		for (Person ppr : standardPersonMethods) {
			main2ObjectPP = ppr.getMain2ObjectPP(sentence);
			if (main2ObjectPP != null) {
				return main2ObjectPP;
			}
		}
		return Person.UNKNOWN;
	}
}
