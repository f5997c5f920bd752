/*
 * Maps whole sentences to a main/object person pair through a tab-separated rule file held per
 * instance, so separate instances can load different files.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.NLPService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class PersonStrictMatch extends Person {
	private Map<String, String> main2ObjectMap = new HashMap<String, String>();

	/**
	 * Field initialisers run after super() and before the constructor body, so this is already set
	 * when load() uses it.
	 */
	private String ignoreNatureRegex = NLPService.Config.MainObjectStrictMatchIgnoreNature;

	public PersonStrictMatch(String ruleFilePath) {
		super();
		load(ruleFilePath);
	}

	@Override
	protected String getMainAndObjectPP(String sentence) {
		sentence = removeWordByNature(sentence, ignoreNatureRegex);
		return main2ObjectMap.get(sentence);
	}

	private void load(String ruleFilePath) {
		try {
			System.out.println("加载人称规则：" + ruleFilePath);
			File file = new File(ruleFilePath);
			List<String> lines = FileUtils.readLines(file, "utf-8");
			for (String line : lines) {
				String[] elements = line.split("\t");
				if (elements.length < 3) {
					continue;
				}
				String sentence = elements[0];
				String mainPP = elements[1];
				String objectPP = elements[2];
				// Keys go through the same normalize and word-removal steps as queries, so a rule
				// sentence and an incoming sentence compare equal once both are reduced; for
				// duplicate keys the last line wins.
				sentence = Person.normalize(sentence);
				sentence = removeWordByNature(sentence, ignoreNatureRegex);
				main2ObjectMap.put(sentence, mainPP + MainObjectPPConnector + objectPP);
			}
			System.out.println("加载人称规则完成：" + ruleFilePath);
		} catch (Exception e) {
			// Any failure is printed and swallowed; the instance keeps whatever entries were
			// stored before it, and lookups for everything else return null.
			e.printStackTrace();
			System.out.println("加载人称规则出错：" + ruleFilePath);
		}
	}
}
