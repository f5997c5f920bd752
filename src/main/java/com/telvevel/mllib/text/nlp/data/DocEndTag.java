package com.telvevel.mllib.text.nlp.data;

/**
 * Data class to indicate end of the document.
 *
 */
public class DocEndTag extends Tag {

	/**
	 * Stamped with the wall-clock time in milliseconds when created.
	 */
	public DocEndTag() {
		super(System.currentTimeMillis());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DocEndTag [time=");
		builder.append(time);
		builder.append("]");
		return builder.toString();
	}

}
