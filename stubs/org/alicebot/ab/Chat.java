/*
 * Stand-in for org.alicebot.ab.Chat of Program AB, the AIML interpreter, which no package registry
 * serves. Written from this project's callers (the AIML post-processors), not from Program AB's
 * source: only what they use, the constructor and multisentenceRespond. It keeps no history, so
 * one Chat can be shared by many threads.
 */
package org.alicebot.ab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AIML会话：按category匹配输入，返回template
 */
public class Chat {
	private final Bot bot;

	public Chat(Bot bot) {
		this.bot = bot;
	}

	/**
	 * The whole input is one sentence, split on whitespace. Returns the trimmed template of the
	 * first category whose pattern matches all of it (case-insensitive; * and _ each match one or
	 * more words), with each star filled by the words it matched; "" when none matches.
	 */
	public String multisentenceRespond(String input) {
		String[] words = input.trim().split("\\s+");
		for (int c = 0; c < bot.patterns.size(); c++) {
			List<String> stars = new ArrayList<String>();
			if (match(bot.patterns.get(c), 0, words, 0, stars)) {
				StringBuilder sb = new StringBuilder();
				for (Object part : bot.templates.get(c)) {
					if (part instanceof Integer) {
						int i = (Integer) part;
						sb.append(i >= 1 && i <= stars.size() ? stars.get(i - 1) : "");
					} else {
						sb.append(part);
					}
				}
				return sb.toString().trim();
			}
		}
		return "";
	}

	/** Matches pattern[p..] against words[w..]; each wildcard takes as few words as it can. */
	private static boolean match(String[] pattern, int p, String[] words, int w, List<String> stars) {
		if (p == pattern.length) {
			return w == words.length;
		}
		if (pattern[p].equals("*") || pattern[p].equals("_")) {
			for (int end = w + 1; end <= words.length; end++) {
				stars.add(String.join(" ", Arrays.copyOfRange(words, w, end)));
				if (match(pattern, p + 1, words, end, stars)) {
					return true;
				}
				stars.remove(stars.size() - 1);
			}
			return false;
		}
		return w < words.length && pattern[p].equalsIgnoreCase(words[w]) && match(pattern, p + 1, words, w + 1, stars);
	}
}
