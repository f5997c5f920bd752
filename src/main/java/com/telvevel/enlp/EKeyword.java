/*
 * Keyword term that adds an integer level, printed after the word and the optional nature.
 */
package com.telvevel.enlp;

import com.hankcs.hanlp.HanLP;

public class EKeyword extends ETerm {
	public int level;

	@Override
	public String toString() {
		if (HanLP.Config.ShowTermNature)
			return word + "/" + nature + "/" + level;
		return word + "/" + level;
	}
}
