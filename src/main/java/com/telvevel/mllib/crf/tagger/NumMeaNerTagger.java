/*
 * Tagger whose single extra CRF feature column is a character class from getCharType.
 */
package com.telvevel.mllib.crf.tagger;

import com.telvevel.mllib.crf.Model;
import com.telvevel.mllib.crf.TemplateException;

import java.io.IOException;

public class NumMeaNerTagger extends AbstractNerTagger
{
	public static String getCharType(char ch)
	{
		// Digit gives "1" and an is_cdigit character "2"; there is no period class, so '.' gets
		// "0" like any other char.
		String type = "0";
		if (Character.isDigit(ch))
			type = "1";
		else if (StringUtil.is_cdigit(ch))
			type = "2";

		return type;

	}

	public NumMeaNerTagger(String modelFile) throws IOException, TemplateException
	{
		super(modelFile);
	}

	public NumMeaNerTagger(Model crf)
	{
		super(crf);
	}

	public NumMeaNerTagger()
	{
		super();
	}

	@Override
	public String[] getAppendFeatures(String sen, int idx)
	{
		return new String[] { getCharType(sen.charAt(idx)) };
	}

}
