package com.telvevel.enlp;

import com.hankcs.hanlp.corpus.tag.Nature;

/**
 * A word of a segmentation result: its text, nature and character offset in the sentence.
 */
public class EWord extends ETerm {
	public int offset;

	public EWord() {
	}

	public EWord(String word, Nature nature) {
		this.word = word;
		this.nature = nature;
	}

	public EWord(String word, Nature nature, int offset) {
		this(word, nature);
		this.offset = offset;
	}
}
