/*
 * Turns a segmentation result into CTB-tagged words. Numerals and the pbei tag are decided by the
 * word text or the next word's tag. Every other tag is looked up in the map that PosConverter
 * loads from the configured Enlp-to-CTB file.
 */
package com.telvevel.enlp.mainpart;


import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.SegmentResult;

import edu.stanford.nlp.ling.TaggedWord;

import java.util.ArrayList;
import java.util.List;

public class Enlp2CtbPosConverter extends PosConverter {
    private static String posMapFile = NLPService.Config.Enlp2CtbPosMapPath;

    public Enlp2CtbPosConverter() {
        super(posMapFile);
    }

    public List<TaggedWord> convert(SegmentResult segmentResult) {
        List<TaggedWord> wordList = new ArrayList<>();
        for (int i = 0; i < segmentResult.wordList.size(); ++i) {
            EWord ew = segmentResult.wordList.get(i);
            String word = ew.word;
            String pos = ew.nature.toString();

            // Stays null unless a special case below sets it; null sends the word to the map
            // lookup further down.
            String newPos = null;
            // numerals containing "第" > OD, other numerals > CD
            if (pos.equals("m")) {
                if (word.contains("第")) {
                    newPos = "OD";
                } else
                    newPos = "CD";
            } else if (pos.equals("pbei")) {
                // 被 after (being)
                if (i + 1 >= segmentResult.wordList.size())
                    newPos = pos;
                else {
                    // Only the following word's tag decides: a tag starting with v or a gives SB,
                    // anything else gives LB. A pbei word at the end of the sentence keeps the tag
                    // pbei.
                    String nextPos = segmentResult.wordList.get(i + 1).nature.toString();
                    // here we only consider two cases: adjective and verb, 形容词和动词
                    if (nextPos.startsWith("v") || nextPos.startsWith("a"))
                        newPos = "SB"; // 被 be ...
                    else
                        newPos = "LB"; // 被
                }
            }

            if (newPos != null) {
                wordList.add(new TaggedWord(word, newPos));
            } else {
                // default operation
                newPos = super.convert(pos);
                // A tag absent from the map gives null, so the word is added without a tag instead
                // of being dropped, and each input word yields exactly one output entry.
                if (newPos != null) {
                    wordList.add(new TaggedWord(word, newPos));
                } else {
                    // No POS mapping, save the word itself.
                    wordList.add(new TaggedWord(word));
                }
            }
        }
        return wordList;
    }
}
