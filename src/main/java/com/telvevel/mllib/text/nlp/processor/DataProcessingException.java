package com.telvevel.mllib.text.nlp.processor;

/**
 * Thrown when a processor cannot produce its next data.
 *
 */
public class DataProcessingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DataProcessingException(String message, Throwable cause) {
		super(message, cause);
	}
}
