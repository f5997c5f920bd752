package com.telvevel.nlp;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.seg.Segment;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.List;

/**
 * Named entities by HanLP's recognizers: the person, place, organization and other proper-noun
 * terms of a text (natures nr, ns, nt, nz, nx, as GetSegFun marks them).
 */
public class GetNerFun {

	private static final Segment segment = HanLP.newSegment().enableAllNamedEntityRecognize(true)
			.enableOffset(true);

	public static List<Term> testNer(String sentence) {
		return testNer(segment.seg(sentence));
	}

	public static List<Term> testNer(List<Term> terms) {
		List<Term> entities = new ArrayList<Term>();
		for (Term t : terms) {
			if (t.nature.toString().matches("^(ns|nr|nz|nt|nx).*")) {
				entities.add(t);
			}
		}
		return entities;
	}
}
