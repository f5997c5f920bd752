package com.telvevel.mllib.text.nlp.data;

/**
 * Data class to indicate start of the document.
 *
 */
public class DocStartTag extends Tag {

	/**
	 * Stamped with the wall-clock time in milliseconds when created.
	 */
	public DocStartTag() {
			super(System.currentTimeMillis());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DocStartTag [time=");
		builder.append(time);
		builder.append("]");
		return builder.toString();
	}
}
