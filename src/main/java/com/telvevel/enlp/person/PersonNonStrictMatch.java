/*
 * Looks up a main/object person pair for a sentence by exact match against a tab-separated rule
 * file, after removing words whose nature matches a configured ignore regex from both the rule
 * sentences and the query.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.NLPService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class PersonNonStrictMatch extends Person {
	/**
	 * Static, so every instance shares one map; each constructor call reloads the file into it,
	 * and a later line with the same key overwrites the earlier value.
	 */
	private static Map<String, String> main2ObjectMap = new HashMap<String, String>();

	private String ignoreNatureRegex = NLPService.Config.MainObjectNonStrictMatchIgnoreNature;

	public PersonNonStrictMatch() {
		load();
	}

	@Override
	protected String getMainAndObjectPP(String sentence) {
		sentence = removeWordByNature(sentence, ignoreNatureRegex);
		return main2ObjectMap.get(sentence);
	}

	private void load() {
		try {
			File file = new File(NLPService.Config.MainObjectStrictMatch);
			List<String> lines = FileUtils.readLines(file, "utf-8");
			for (String line : lines) {
				String[] elements = line.split("\t");
				// Lines with fewer than three tab fields are skipped; fields after the third are
				// ignored.
				if (elements.length < 3) {
					continue;
				}
				String sentence = elements[0];
				String mainPP = elements[1];
				String objectPP = elements[2];
				main2ObjectMap.put(removeWordByNature(sentence, ignoreNatureRegex), mainPP + MainObjectPPConnector + objectPP);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
