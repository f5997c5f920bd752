package com.telvevel.mllib.text.nlp.data;

/**
 * Data class to indicate end of a sentence.
 *
 */
public class SentenceEndTag extends Tag {

	/**
	 * Stamped with the wall-clock time in milliseconds when created.
	 */
	public SentenceEndTag() {
		super(System.currentTimeMillis());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SentenceEndTag [time=");
		builder.append(time);
		builder.append("]");
		return builder.toString();
	}

}
