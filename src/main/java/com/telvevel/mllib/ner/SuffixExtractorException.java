/*
 * Unchecked error that Util.getExtractors catches and rewraps with a SUFFIX_n format message.
 */
package com.telvevel.mllib.ner;

public class SuffixExtractorException extends RuntimeException
{
	public SuffixExtractorException(String msg)
	{
		super(msg);
	}
}
