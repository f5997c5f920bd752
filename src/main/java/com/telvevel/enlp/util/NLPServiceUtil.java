/*
 * Holds shared, publicly reassignable segmenter and keyword-extractor instances, created once when
 * the class loads, so callers can reuse them instead of building their own.
 */
package com.telvevel.enlp.util;

import com.telvevel.enlp.keyword.KeywordExtractor;
import com.telvevel.enlp.keyword.impl.MaxentFilterKeywordExtractor;
import com.telvevel.enlp.segment.Segment;
import com.telvevel.enlp.segment.impl.AnsjSegment;
import com.telvevel.enlp.segment.impl.EnlpSegment;

public class NLPServiceUtil {


	public static Segment ansjSegment = new AnsjSegment();
	public static Segment enlpSegment = new EnlpSegment();
	public static KeywordExtractor keywordExtractor =
		new MaxentFilterKeywordExtractor();


}
