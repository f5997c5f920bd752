/*
 * Builds a Stanford Tree for a sentence. The text is segmented and tagged, the tags are converted
 * to CTB by one shared converter, and MainPartExtractor turns the tagged words into the tree.
 */
package com.telvevel.enlp.mainpart;

import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.util.NLPServiceUtil;

import edu.stanford.nlp.ling.TaggedWord;
import edu.stanford.nlp.trees.Tree;

import java.util.List;

public class EnlpParser {

    private static Enlp2CtbPosConverter posConverterHanLP2CTB = new Enlp2CtbPosConverter();

    public static Tree parse(String appid, String sentence) {
        // 中文分词和词性标注
        SegmentResult segmentResult = NLPServiceUtil.enlpSegment.seg(appid, sentence);
        // HanLP 词 词性 转 CTB 词 词性
        List<TaggedWord> wordList = posConverterHanLP2CTB.convert(segmentResult);

        // 获得 句法树
        return MainPartExtractor.getPennTree(wordList);
    }

    public static Tree parse(String sentence) {
        return parse("", sentence);
    }
}
