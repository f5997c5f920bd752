/*
 * Holds one extractor's keywords in order, tagged with that extractor's model id, and prints or
 * compares them through each keyword's toString.
 */
package com.telvevel.enlp;

import java.util.ArrayList;
import java.util.List;

public class KeywordResult {
	public String modelId;
	public List<EKeyword> keywordList = new ArrayList<EKeyword>();

	public void add(EKeyword word) {
		keywordList.add(word);
	}

	/**
	 * Equal when the concatenated keyword strings match, so order and level count, while nature
	 * counts only when ShowTermNature is set.
	 */
	public boolean equalTo(KeywordResult keywordResult) {
		String keywordStr1 = "";
		for (EKeyword kw : keywordList) {
			keywordStr1 += kw.toString();
		}

		String keywordStr2 = "";
		for (EKeyword kw : keywordResult.keywordList) {
			keywordStr2 += kw.toString();
		}
		return keywordStr1.equals(keywordStr2);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (EKeyword kw : keywordList) {
			sb.append(kw.toString() + " ");
		}
		return sb.toString();
	}

}
