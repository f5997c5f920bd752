package com.telvevel.aimlEngine;

import org.alicebot.ab.Bot;
import org.alicebot.ab.Chat;

/**
 * Base of the post-processors that hand text to an AIML bot. A subclass builds its bot from
 * aiml_path (the folder holding bots/&lt;name&gt;/aiml) and one chat session on it.
 */
public abstract class AbstractAIMLEngine {

	protected String aiml_path;
	protected Bot templateBot;
	protected Chat chatSession;

	protected AbstractAIMLEngine(String path) {
		this.aiml_path = path;
	}

	/**
	 * Puts a space on each side of every Chinese character, so that the bot sees each one as a
	 * word of its own.
	 */
	protected String insertSpace2Chinese(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)
				sb.append(' ').append(c).append(' ');
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
