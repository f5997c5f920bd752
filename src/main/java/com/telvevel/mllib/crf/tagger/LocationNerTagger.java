/*
 * Location tagger whose single extra CRF feature column is a character class from getCharType.
 */
package com.telvevel.mllib.crf.tagger;

import com.telvevel.mllib.crf.Model;
import com.telvevel.mllib.crf.TemplateException;

import java.io.IOException;

public class LocationNerTagger extends AbstractNerTagger
{
	
	public LocationNerTagger(String modelFile) throws IOException, TemplateException 
	{
		super(modelFile);
	}
	public LocationNerTagger(Model crf)
	{
		super(crf);
	}
	public LocationNerTagger()
	{
		super();
	}

	private String getCharType(char ch)
	{
		// First match wins: digit "1", an is_cdigit character "2", '.' or '．' "3", else "0".
		// Inside tag the input is already half-width, so '．' arrives as '.'.
		String type = "0";
		if (Character.isDigit(ch))
			type = "1";
		else if (StringUtil.is_cdigit(ch))
			type = "2";
		else if ('.' == ch || '．' == ch)
			type = "3";

		return type;

	}

	@Override
	public String[] getAppendFeatures(String sen, int idx)
	{
		return new String[] {getCharType(sen.charAt(idx))};
	}

}
