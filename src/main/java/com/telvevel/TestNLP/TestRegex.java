/*
 * Prints whether a sample string consists only of characters outside the pattern's excluded
 * ranges.
 */
package com.telvevel.TestNLP;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestRegex {
	public static void main(String[] args) {
		String regex = "^[^\\u4e00-\\u9fa5a-vxyzA-Z]+$";
		Pattern prefixStopwordsPattern = Pattern.compile(regex);
		String text = "??/w";
		Matcher m = prefixStopwordsPattern.matcher(text);
		// With ^ and $, find acts as a full match; "??/w" matches because 'w' falls outside a-v
		// and x-z.
		if (m.find()) {
			System.out.println("match");
		} else {
			System.out.println("not match");
		}
		
		String orgSentence = "   和   ,   田柾国，杨洋，李易峰";
	}
}
