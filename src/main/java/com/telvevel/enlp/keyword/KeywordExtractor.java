/*
 * Contract for keyword extractors that work either from raw text or from an already segmented
 * result.
 */
package com.telvevel.enlp.keyword;

import com.telvevel.enlp.KeywordResult;
import com.telvevel.enlp.SegmentResult;

public abstract class KeywordExtractor {
	public abstract KeywordResult extract(String text);

	public abstract KeywordResult extract(SegmentResult segmentResult);
}
