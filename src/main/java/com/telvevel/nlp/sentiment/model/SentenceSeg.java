/*
 * Segments a sentence with NLPSevice.ProcessSentence under the SegPos flag and returns just the
 * word of each Term in order, the token form extractAndEmitSentiment expects.
 */
package com.telvevel.nlp.sentiment.model;

import com.telvevel.nlp.NLPFlag;
import com.telvevel.nlp.NLPResult;
import com.telvevel.nlp.NLPSevice;
import com.hankcs.hanlp.seg.common.Term;

import java.util.List;

public class SentenceSeg {

    public static String[] segToString(String sentence) {
        NLPResult result=NLPSevice.ProcessSentence(sentence,NLPFlag.SegPos.getValue());
        List<Term> seg=result.getWordPos();
        String[] reseg=new String[seg.size()];
        for (int i=0;i<seg.size();i++){
            reseg[i]=seg.get(i).word;
        }

        return reseg;
    }
}
