/*
 * Runs the main segmentation pipeline. First it preprocesses, falling back to the per-id
 * third-party dictionary segmenter when preprocessing returns null. Then come four post-processing
 * passes, Stanford tagging and iterated rule-based tag fixes. Finally, runs of terms that the
 * third-party dictionary segments as one xud word are merged back into one term. Each HanLP term
 * then becomes an EWord: an xud nature is replaced by the dictionary's own nature or by nud, the
 * nature is remapped through EnlpNotUsedPosConverter, and the word gets a character offset. Every
 * stage reassigns the same term list, so the order of the steps matters.
 */
package com.telvevel.enlp.segment.impl;


import com.telvevel.enlp.NLPService;
import com.telvevel.aimlEngine.SegmentPostProcessbyCharUtil;
import com.telvevel.aimlEngine.SegmentPostProcessbyWordUtil;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.mainpart.PosConverter;
import com.telvevel.enlp.segment.PosPostProcessUtil;
import com.telvevel.enlp.segment.PosTagger;
import com.telvevel.enlp.segment.Segment;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionary;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionaryManager;
import com.hankcs.hanlp.optimizer.SegPostProcessUtil2;
import com.hankcs.hanlp.optimizer.SegPostProcessUtil3;
import com.hankcs.hanlp.optimizer.SegPreprocessUtil;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnlpSegment extends Segment {

    private final SegPreprocessUtil segPreProcessUtil = new SegPreprocessUtil();
    private final SegmentPostProcessbyWordUtil segPostProcessbyWordUtil = new SegmentPostProcessbyWordUtil(
            NLPService.Config.SegmentPostProcessBotPath);
    private final SegmentPostProcessbyCharUtil segPostProcessbyCharUtil = new SegmentPostProcessbyCharUtil(
            NLPService.Config.SegmentPostProcessBotPath);
    private final SegPostProcessUtil2 segPostProcessUtil2 = new SegPostProcessUtil2();
    private final SegPostProcessUtil3 segPostProcessUtil3 = new SegPostProcessUtil3();
    private final PosTagger posTagger = new PosTagger();
    private final PosPostProcessUtil posPostProcessUtil = new PosPostProcessUtil();

    PosConverter enlpNotUsedPosConverter = new EnlpNotUsedPosConverter();


    /**
     * Names of every Nature constant, filled once by the static block. A dictionary nature string
     * is checked against it before valueOf, so an unknown string cannot throw.
     */
    private static Set<String> natureStrSet = new HashSet<>();

    static {
        Nature[] natures = Nature.values();
        for (Nature nature : natures) {
            natureStrSet.add(nature.toString());
        }
    }

    @Override
    protected SegmentResult segSentence(String fid, String text) {
        SegmentResult segmentResult = new SegmentResult();
        segmentResult.modelId = "enlp";

        // Null or empty text gives an empty result that still has modelId "enlp".
        if (text == null || text.isEmpty()) {
            return segmentResult;
        }

        List<Term> hanLPTerms = segPreProcessUtil.apply(fid, text);
        if (hanLPTerms == null) {
            hanLPTerms = ThirdPartyCustomDictionaryManager.segment(fid, text);
        }

        hanLPTerms = segPostProcessbyWordUtil.apply(hanLPTerms);
        hanLPTerms = segPostProcessbyCharUtil.apply(hanLPTerms);
        hanLPTerms = segPostProcessUtil2.apply(hanLPTerms);
        hanLPTerms = segPostProcessUtil3.apply(hanLPTerms);


        // The null check comes after all post-processors, so a null or empty list from any of them
        // stops here before tagging.
        if (hanLPTerms == null || hanLPTerms.isEmpty()) {
            return segmentResult;
        }
        //词性标注
        hanLPTerms = posTagger.tagPOS(hanLPTerms);
        //词性后处理，规则
        hanLPTerms = posPostProcessUtil.apply(hanLPTerms);


        //第三方词语的切词
        if (fid != null) {
            // With a null fid there is no dictionary to consult, so merging and the dictionary
            // nature lookups below are skipped.
            hanLPTerms = refineThirdPartySegment(fid, text, hanLPTerms);
        }

        ThirdPartyCustomDictionary thirdPartyCustomDictionary = fid == null ? null : ThirdPartyCustomDictionaryManager.getDictionary(fid);
        int index = 0;
        for (int i = 0; i < hanLPTerms.size(); i++) {
            Term hanLPTerm = hanLPTerms.get(i);
            EWord w = new EWord();
            w.word = hanLPTerm.word;
            w.nature = hanLPTerm.nature;
            //个性词性
            if (Nature.xud.equals(w.nature)) {
                // An xud word takes the nature its dictionary stores for the upper-cased word, but
                // only when that string names a Nature. Otherwise it, and every xud word when
                // there is no dictionary, becomes nud.
                if (thirdPartyCustomDictionary != null
                        && natureStrSet.contains(thirdPartyCustomDictionary.getWordNatureStrfromMap(w.word.toUpperCase()))) {
                    String natureStr = thirdPartyCustomDictionary.getWordNatureStrfromMap(w.word.toUpperCase());
                    w.nature = Nature.valueOf(natureStr);
                } else {
                    w.nature = Nature.nud;
                }
            }

            //是否需要转换词性,普通转换
            String newPos = enlpNotUsedPosConverter.convert(w.nature.toString());
            // A null from convert leaves the current nature unchanged.
            if (newPos != null) {
                w.nature = Nature.valueOf(newPos);
            }

            // Offsets are running sums of final word lengths: words "ab" and "c" get 0 and 2.
            w.offset = index;
            index = index + w.word.length();

            segmentResult.add(w);
        }

        return segmentResult;
    }


    /**
     * Rewrites each offset as the sum of the preceding word lengths, so terms can be matched
     * against the character spans collected from the dictionary segmentation.
     */
    private void resetOffset(List<Term> termList) {
        int offset = 0;
        for (int i = 0; i < termList.size(); i++) {
            Term hanLPTerm = termList.get(i);
            hanLPTerm.offset = offset;
            offset += hanLPTerm.word.length();
        }
    }

    //记录切词结果中第三方词语(xud)的起止位置
    private Map<Integer, Integer> createStartIndexAndEndIndexMap(List<Term> hanLPTerms) {
        // Maps the start offset of each xud term to its exclusive end. An xud term at offset 3
        // with length 4 maps 3 to 7.
        Map<Integer, Integer> startIndexAndEndIndexMap = new HashMap<>();
        for (int i = 0; i < hanLPTerms.size(); i++) {
            Term t = hanLPTerms.get(i);
            if (t.nature.equals(Nature.xud)) {
                int startIndex = t.offset;
                int endIndex = t.offset + t.length();
                startIndexAndEndIndexMap.put(startIndex, endIndex);
            }
        }
        return startIndexAndEndIndexMap;
    }

    /**
     * Rebuilds the list. A term that starts exactly where an xud span starts opens a run, and
     * later terms are added until the run reaches or passes the span end. Terms that start no span
     * are copied as they are, and marked xud when the dictionary's nature for that exact word is
     * xud.
     */
    List<Term> combineTermsByStartIndexAndEndIndexMap(String fid, List<Term> termList,
            Map<Integer, Integer> startIndexAndEndIndexMap) {
        ThirdPartyCustomDictionary thirdPartyCustomDictionary = ThirdPartyCustomDictionaryManager
                .getDictionary(fid);
        List<Term> newTerms = new ArrayList<>();
        for (int i = 0; i < termList.size(); i++) {
            Term t = termList.get(i);
            int index = t.offset;
            List<Term> runTerms;
            if (startIndexAndEndIndexMap.containsKey(index)) {
                Integer endIndex = startIndexAndEndIndexMap.get(index);
                String word = "";
                boolean merged = false;
                runTerms = new ArrayList<>();
                for (int j = i; j < termList.size(); j++) {
                    Term t1 = termList.get(j);
                    runTerms.add(t1);
                    word = word + t1.word;
                    // i moves with j and steps back on break, so after the outer loop's increment,
                    // scanning resumes just past the last term taken into the run.
                    i++;
                    // Overshooting the end means the span cuts through a term. The run, including
                    // that term, is then kept unmerged.
                    if (endIndex < t1.offset + t1.length()) {
                        i--;
                        break;
                    }
                    // Example: span 2→6 with terms at 2 and 4, each of length 2. After the second
                    // term the end is 6, so both become one xud term of their joined text.
                    if (endIndex.equals(t1.offset + t1.length())) {
                        Term newTerm = new Term(word, Nature.xud);
                        newTerms.add(newTerm);
                        i--;
                        merged = true;
                        break;
                    }
                }
                // A run that overshoots, or that hits the list's end without reaching the span
                // end, goes back unchanged.
                if (!merged) {
                    newTerms.addAll(runTerms);
                }
            } else {
                newTerms.add(t);
                if (thirdPartyCustomDictionary != null) {
                    Nature nature = thirdPartyCustomDictionary.getWordNature(t.word);
                    if (nature != null && nature.equals(Nature.xud)) {
                        t.nature = Nature.xud;
                    }
                }
            }
        }
        return newTerms;
    }

    //将为第三方词典分配的词语进行合并
    private List<Term> refineThirdPartySegment(String fid, String text, List<Term> termList) {

        //改变列表中的偏移量
        resetOffset(termList);

        //HanLP词典进行切词
        List<Term> hanLPTerms = ThirdPartyCustomDictionaryManager.segment(fid, text.toUpperCase());

        // Only xud terms from the dictionary segmentation of the upper-cased text give spans, and
        // every other term in it is dropped.
        Map<Integer, Integer> startIndexAndEndIndexMap = createStartIndexAndEndIndexMap(hanLPTerms);

        return combineTermsByStartIndexAndEndIndexMap(fid, termList, startIndexAndEndIndexMap);
    }


}
