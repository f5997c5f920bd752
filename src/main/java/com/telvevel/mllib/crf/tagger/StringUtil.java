/*
 * Static helpers that turn characters and strings into feature values such as class codes, shape
 * strings and marked suffixes.
 */
package com.telvevel.mllib.crf.tagger;

public class StringUtil {


	public static String getCharType(char ch)
	{
		// Codes, first match wins: digit 1, is_cdigit character 2, uppercase 3, lowercase 4, else
		// 0.
		String type = "0";
		if(Character.isDigit(ch))
			type = "1";
		else if(is_cdigit(ch))
			type = "2";
		else if(Character.isUpperCase(ch))
			type = "3";
		else if(Character.isLowerCase(ch))
			type = "4";
		
		return type;
	
	}
	
	public static boolean is_cdigit(char ch) 
	{
		if("一二三四五六七八九〇十百千万兆亿".contains(String.valueOf(ch)))
		{
			return true;
		}
		
		return false;
	}
	
	public static boolean isUpperCase(String s)
	{
		// An empty string returns true.
		boolean result = true;
		int len = s.length();
		for(int i=0;i<len;i++)
		{
			if(!Character.isUpperCase(s.charAt(i)))
			{
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * 得到字符串的形状串 32<ASCII<48  57<ASCII<65  90<ASCII<97 122<ASCII<127
	 */
	public static String getShape(String s)
	{
		StringBuilder sb = new StringBuilder();
		char ch;
		char preChar=' ';
		int len = s.length();
		for(int i=0;i<len;i++)
		{
			ch = s.charAt(i);
			int code = ch;
			if(32<code && code<48 ||
					57<code && code<65 ||
					90<code && code<97 ||
					122<code && code<127)
				sb.append(ch);
			else if(47<code && code<58)
			{
				// The marker is dropped when the char equals the previous char, not when only the
				// class repeats: "AA1" gives "~~DD", but "AB1" gives "~~~~DD".
				if(ch!=preChar)
					sb.append("DD");
			}
			else if(64<code && code<91)
			{
				if(ch!=preChar)
					sb.append("~~");
			}
			else if(96<code && code<123)
			{
				if(ch!=preChar)
					sb.append("^^");
			}
			else
			{
				if(ch!=preChar)
					sb.append("^^");
			}
			preChar = ch;
		}
		return sb.toString();
	}
	
	public static String getSuffix(String s,int leng)
	{
		// E.g. ("hello", 3) gives "^llo"; a string no longer than leng is kept whole.
		if(s.length()>leng)
			return "^"+s.substring(s.length()-leng);
		else
			return "^"+s;
	}
}
