package com.telvevel.mllib.text.nlp.data;

/**
 * Data class to indicate start of a sentence.
 *
 */
public class SentenceStartTag extends Tag {

	/**
	 * Stamped with the wall-clock time in milliseconds at construction time.
	 */
	public SentenceStartTag() {
		super(System.currentTimeMillis());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SentenceStartTag [time=");
		builder.append(time);
		builder.append("]");
		return builder.toString();
	}

}
