/*
 * Holds four regexes over <START...> tags mapped to first, second, third or no person, while its
 * lookup returns null for every sentence.
 */
package com.telvevel.enlp.person;

import java.util.HashMap;
import java.util.Map;

public class StandardPersonSpecialCase extends Person {
	private static Map<String, String> regexMap = new HashMap<String, String>();
	static {
		regexMap.put("<START.*?1.*?>", "我");
		regexMap.put("<START.*?2.*?>", "你");
		regexMap.put("<START.*?3.*?>", "他");
		regexMap.put("<START[^1-3]*?>", "无人称");
	}

	@Override
	protected String getMainAndObjectPP(String sentence) {
		return null;
	}

}
