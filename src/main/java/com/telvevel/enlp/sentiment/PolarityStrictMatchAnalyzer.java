/*
 * An exact-lookup analyzer built on a static table that maps sentences to polarities, read from a
 * tab-separated file. Each key is the normalized sentence with every word whose nature matches "t"
 * replaced by a placeholder. A lookup applies the same masking, so sentences that differ only in
 * such words share one entry. The lookup itself does not normalize; it relies on
 * SentimentRecognizer having done so. load runs in every constructor, so each new instance
 * re-reads the file into the same shared map.
 */
package com.telvevel.enlp.sentiment;


import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class PolarityStrictMatchAnalyzer extends PolarityAnalyzer {

    private static Map<String, String> polarityMap = new HashMap<String, String>();

    public PolarityStrictMatchAnalyzer() {
        load();
    }

    @Override
    public String getSentencePolarity(String text) {
        text = removeWordByNature(text, "t");
        return polarityMap.get(text);
    }

    protected String removeWordByNature(String sentence, String natureRegex) {
        // Whitespace runs become "##" before segmentation, so they stay part of the key.
        sentence = sentence.replaceAll("\\s+", "##");   //protect space chars
        SegmentResult segmentResult = SegmentCache.getSegment(sentence);
        StringBuilder sb = new StringBuilder();
        for (EWord ew : segmentResult.wordList) {
            String natureStr = ew.nature.toString();
            // The regex must match the whole nature string, so "t" does not match longer tags that
            // begin with t.
            if (natureStr.matches(natureRegex)) {
                // The word is masked as "XXX" but its nature is kept, so a masked word still looks
                // like "XXX/t".
                sb.append("XXX" + "/" + natureStr);
            } else {
                sb.append(ew.word + "/" + natureStr);
            }
        }
        return sb.toString();
    }

    private void load() {
        try {
            File file = new File(NLPService.Config.PlarityStrictMatch);
            List<String> lines = FileUtils.readLines(file, "utf-8");
            for (String line : lines) {
                String[] elements = line.split("\t");
                // Lines with fewer than two fields are skipped, and any fields after the second
                // are ignored.
                if (elements.length < 2) {
                    continue;
                }
                String sentence = elements[0];
                String polarity = elements[1];
                sentence = normalize(sentence);
                sentence = removeWordByNature(sentence, "t");

                // When a key appears twice, the later line overwrites the earlier one.
                polarityMap.put(sentence, polarity);
            }
        } catch (Exception e) {
            // An exception stops loading the remaining lines, but entries already loaded stay in
            // the map.
            e.printStackTrace();
        }
    }

}
