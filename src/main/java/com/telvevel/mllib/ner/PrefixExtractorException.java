/*
 * Unchecked error that Util.getExtractors catches and rewraps with a PREFIX_n format message.
 */
package com.telvevel.mllib.ner;

public class PrefixExtractorException extends RuntimeException
{
	public PrefixExtractorException(String msg)
	{
		super(msg);
	}
}
