/*
 * Time tagger whose one extra CRF feature column is a character class from getCharType, built from
 * several fixed character sets.
 */
package com.telvevel.mllib.crf.tagger;

import com.telvevel.mllib.crf.Model;
import com.telvevel.mllib.crf.TemplateException;

import java.io.IOException;

public class TimeNerTagger extends AbstractNerTagger
{
	public static String getCharType(char ch)
	{
		// No character is in two of the tested sets, so each gets one code: '3' "1", '三' "2", '月'
		// "3", '点' "4", '晚' "5", '今' "6", '春' "7", anything else "0".
		String type = "0";
		if (Character.isDigit(ch))
			type = "1";
		else if (StringUtil.is_cdigit(ch))
			type = "2";
		else if (is_date(ch))
			type = "3";
		else if (is_time(ch))
			type = "4";
		else if (is_other_time(ch))
			type = "5";
		else if (is_off_time(ch))
			type = "6";
		else if (is_season_time(ch))
			type = "7";

		return type;

	}

	public TimeNerTagger(String modelFile) throws IOException, TemplateException
	{
		super(modelFile);
	}

	public TimeNerTagger(Model crf)
	{
		super(crf);
	}

	public TimeNerTagger()
	{
		super();
	}


	public static boolean is_date(char ch)
	{
			// Each is_* test checks whether the single character appears in its fixed string.
			if ("年月日旬周天".contains(String.valueOf(ch)))
			{
				return true;
			}
		
		return false;
	}

	public static boolean is_time(char ch)
	{
		if ("时分秒点".contains(String.valueOf(ch)))
		{
			return true;
		}

		return false;
	}
	
	public static boolean is_other_time(char ch)
	{
		if("午晚晨早夜".contains(String.valueOf(ch)))
		{
			return true;
		}
		
		return false;
	}
	
	public static boolean is_season_time(char ch)
	{
		if("春夏秋冬".contains(String.valueOf(ch)))
		{
			return true;
		}
		
		return false;
	}
	

	public static boolean is_off_time(char ch)
	{
		if("上中下初底昨前明本去今".contains(String.valueOf(ch)))
		{
			return true;
		}
		
		return false;
	}

    @Override
	public String[] getAppendFeatures(String sen, int idx)
	{
		return new String[]{getCharType(sen.charAt(idx))};
	}
}
