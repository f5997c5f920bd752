/*
 * Repeats the inherited rule pass until a pass changes nothing or the configured limit is hit,
 * then returns the latest result; null input is returned as is.
 */
package com.hankcs.hanlp.optimizer;


import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.utility.WordNatureBasedRule;

import java.util.List;

/**
 * 分词后处理
 */

public class SegPostProcessUtil2 extends WordNatureBasedRule {

	private static final String path = NLPService.Config.SegPostProcess2RulePath;

	public SegPostProcessUtil2() {
		super(path);
	}

	@Override
	public List<Term> apply(List<Term> terms) {
		
		if (terms == null)
			return terms;

		List<Term> newTerms;
		
		int count = 0;
		
		newTerms = super.apply(terms);
		
		count ++;
		
		// Output equality is judged by comparing the toString text of the two term lists, and the
		// first pass counts toward the limit.
		while(!terms.toString().equals(newTerms.toString()) && count < NLPService.Config.ModifyNumUpperLimit){
			
			terms = newTerms;
			
			newTerms = super.apply(terms);
			count ++;
		}
		
		return newTerms;
	}

}
