/*
 * A rule-based analyzer that loads ordered pairs of a regex and a polarity from a UTF-8 file. It
 * classifies a sentence by matching the toString form of its segmentation against each regex in
 * file order. The first full match wins, and if nothing matches it returns null so the caller can
 * try another analyzer.
 */
package com.telvevel.enlp.sentiment;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class PolarityPattern extends PolarityAnalyzer {

    private static final String ruleSplitTag = NLPService.Config.RuleSplitTag;
    private static final String commentRegex = NLPService.Config.CommentRegexInFile;

    /**
     * These are parallel lists: the same index pairs a regex with its result. load adds to both
     * lists or to neither.
     */
    private List<String> srcRegexList = new ArrayList<String>();
    private List<String> dstRegexList = new ArrayList<String>();

    public PolarityPattern(String rulePath) {
        load(rulePath);
    }

    /**
     * Rules are appended, so calling this again adds to the existing ones. It returns false only
     * when reading fails, and the lists are then left unchanged.
     */
    public boolean load(String path) {
        System.out.println("加载polarity规则：" + path);

        List<String> lines = null;
        try {
            lines = FileUtils.readLines(new File(path), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        for (int i = 0; i < lines.size(); i++) {
            String l = lines.get(i);
            if (l.matches(commentRegex)) {
                continue;
            }
            // The line is split at the first separator only. The remainder is returned unchanged
            // as the polarity.
            String[] args = l.split(ruleSplitTag, 2);
            if (args.length != 2) {
                // Reports the line number counted from 1.
                System.out.println("line " + (i + 1) + " 不是规则 : " + l);
                continue;
            }
            srcRegexList.add(args[0]);
            dstRegexList.add(args[1]);
        }
        return true;
    }

    @Override
    public String getSentencePolarity(String text) {
        SegmentResult segmentResult = SegmentCache.getSegment(text);
        String wordNatureString = segmentResult.toString();
        for (int i = 0; i < srcRegexList.size(); i++) {
            String srcRegex = srcRegexList.get(i);
            String dstRegex = dstRegexList.get(i);
            // String.matches needs the whole string to match, so each pattern must cover the
            // entire segmentation string.
            if (wordNatureString.matches(srcRegex)) {
                return dstRegex;
            }
        }
        return null;
    }
}
