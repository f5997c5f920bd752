/*
 * Segments text with the Ansj analyser and turns each Ansj term into an EWord carrying a HanLP
 * Nature. Text is split into sentences first, and each sentence is parsed on its own, with the
 * terms joined in order. Tags are mapped through POSConvertor.enlp2hanlp.
 */
package com.telvevel.enlp.segment.impl;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.Segment;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.optimizer.SegPreprocessUtil;

import java.util.ArrayList;
import java.util.List;

import org.ansj.domain.Term;
import org.ansj.splitWord.analysis.ToAnalysis;

public class AnsjSegment extends Segment {

    public static SegPreprocessUtil segPreProcessUtil = new SegPreprocessUtil();


    @Override
    protected SegmentResult segSentence(String fid, String text) {

        SegmentResult segmentResult = new SegmentResult();
        segmentResult.modelId = "ansj";

        // Null or empty text yields an empty result that still carries modelId.
        if (text == null || text.isEmpty()) {
            return segmentResult;
        }

        List<String> sentences = segPreProcessUtil.getSentenceList(text);

        List<org.ansj.domain.Term> termList = new ArrayList<>();
        for (String s : sentences) {
            termList.addAll(ToAnalysis.parse(s).getTerms());
        }

        for (org.ansj.domain.Term t : termList) {
            EWord et = new EWord();
            et.word = t.getName();
            String ansjNatureStr = t.getNatureStr();
            String hanlpNatureStr = POSConvertor.enlp2hanlp(ansjNatureStr);
            // A null mapping, the literal string "null", "en" and "userDefine" all become Nature.x
            // without a lookup.
            if (hanlpNatureStr == null || hanlpNatureStr.equals("null") || hanlpNatureStr.equals("en")
                    || hanlpNatureStr.equals("userDefine")) {
                et.nature = Nature.x;
            } else {
                try {

                    // valueOf throws for names that are not Nature constants. The catch logs both
                    // tag strings and falls back to x, so one unknown tag does not abort the whole
                    // text.
                    et.nature = Nature.valueOf(hanlpNatureStr);
                } catch (Exception e) {
                    et.nature = Nature.x;
                    System.out.println("ansjNatureStr:" + ansjNatureStr);
                    System.out.println("hanlpNatureStr:" + hanlpNatureStr);
                    e.printStackTrace();
                }
            }
            segmentResult.wordList.add(et);
        }
        return segmentResult;
    }

}
