/*
 * Base word-and-nature term whose toString shows the nature only while HanLP's ShowTermNature flag
 * is set.
 */
package com.telvevel.enlp;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.corpus.tag.Nature;

public abstract class ETerm {
	public String word;
	public Nature nature;

	@Override
	public String toString() {
		if (HanLP.Config.ShowTermNature) {
			return word + "/" + nature;
		}
		return word;
	}
}
