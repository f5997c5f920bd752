/*
 * Feature extractor returning the first n characters of token i, or the whole token when it has n
 * or fewer characters.
 */
package com.telvevel.mllib.ner;

import java.util.List;

public class PrefixExtractor implements Extractor
{
	private static final long serialVersionUID = 1L;

	private int n = 0;

	public PrefixExtractor(int n)
	{
		this.n = n;
	}

	@Override
	public String extract(List<String> sequence, int i)
	{
		String token = sequence.get(i);
		if(n >= token.length())
			return token;
		return token.substring(0, n);
	}

}
