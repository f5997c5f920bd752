package com.telvevel.mllib.text.nlp.data;

import java.util.Arrays;

/**
 * Data class holding the tokens of one frame of text.
 *
 */
public class TextData implements Data {

	private final String[] words;

	public TextData(String[] words) {
		this.words = words;
	}

	public String[] getWords() {
		return words;
	}

	@Override
	public String toString() {
		return "TextData [words=" + Arrays.toString(words) + "]";
	}
}
