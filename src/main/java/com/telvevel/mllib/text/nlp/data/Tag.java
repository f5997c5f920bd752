package com.telvevel.mllib.text.nlp.data;

/**
 * Base of the marker data (document and sentence boundaries) that a processor emits between
 * text frames.
 *
 */
public abstract class Tag implements Data {

	/**
	 * When the tag was made, in milliseconds.
	 */
	protected final long time;

	protected Tag(long time) {
		this.time = time;
	}
}
