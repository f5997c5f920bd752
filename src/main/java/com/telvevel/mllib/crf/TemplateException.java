/*
 * Checked exception carrying a message, thrown for empty or unparseable templates.
 */
package com.telvevel.mllib.crf;

public class TemplateException extends Exception {
	private static final long serialVersionUID = -892945705223001449L;

	public TemplateException(String msg) {
		super(msg);
	}
}
