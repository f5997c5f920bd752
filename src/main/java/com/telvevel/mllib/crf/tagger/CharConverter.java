/*
 * Converts between ASCII and full-width forms one char at a time, so string length and indexes
 * stay unchanged.
 */
package com.telvevel.mllib.crf.tagger;

public class CharConverter
{
	// 半角转全角

	static public char toFull(char ch)
	{
		if (ch == ' ')
		{
			return '　';
		}
		else if (ch < 127)
		{
			// Every char below 127 other than space is shifted by 65248, e.g. 'A' (65) becomes
			// 65313 'Ａ'.
			return (char) (ch + 65248);
		}
		else
			return ch;
	}

	static public String toFull(String input)
	{
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++)
		{
			c[i] = toFull(c[i]);
		}
		return new String(c);
	}

	// 全角转半角
	public static char toHalf(char ch)
	{
		char c;
		// 12288 (ideographic space) maps back to space, and 65281 to 65374 shift down by 65248,
		// e.g. 'Ｇ' becomes 'G'; every other char passes through.
		if (ch == 12288)
		{
			c = (char) 32;
		}
		else if (ch > 65280 && ch < 65375)
		{
			c = (char) (ch - 65248);
		}
		else
			c = ch;
		return c;
	}

	public static String toHalf(String input)
	{
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++)
		{
			c[i] = toHalf(c[i]);
		}
		return new String(c);
	}

	public static void main(String arg[])
	{
		String QJstr = "Ｇ４。５大广高速";
		String result = toHalf(QJstr);
		System.out.println(QJstr);
		System.out.println(result);
		System.out.println(toFull(result));
	}
}
