package com.telvevel.mllib.text.nlp.common.util;

/**
 * This exception indicates that the format of a file name is incorrect.
 *
 */
public class FileNameFormatException extends Exception {

	/**
	 * @param msg
	 */
	public FileNameFormatException(String msg) {
		// Checked exception, so callers of checkFileName must handle or declare it.
		super(msg);
	}
}
