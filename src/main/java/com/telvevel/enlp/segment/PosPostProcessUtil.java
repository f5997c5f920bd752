/*
 * Runs the rule set loaded from the configured rule path over a term list again and again,
 * stopping once a pass leaves the list's string form unchanged or the configured pass limit is
 * reached.
 */
package com.telvevel.enlp.segment;


import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.utility.WordNatureBasedRule;

import java.util.List;

//词性后处理规则
public class PosPostProcessUtil extends WordNatureBasedRule{

    private static final String path = NLPService.Config.PosPostProcessRulePath;

    public PosPostProcessUtil() {
        super(path);
    }

    @Override
    public List<Term> apply(List<Term> terms) {

        if(terms == null) return terms;

        int count = 0;
        List<Term> newTerms = super.apply(terms);
        count++;

        // Passes are compared by their toString output. The first pass already counts, so with a
        // limit of 3 at most three passes run. A limit of 1 or less gives exactly one pass.
        while(!terms.toString().equals(newTerms.toString()) && count < NLPService.Config.ModifyNumUpperLimit) {
            terms = newTerms;
            newTerms = super.apply(terms);
            count++;
        }

        return newTerms;
    }
}
