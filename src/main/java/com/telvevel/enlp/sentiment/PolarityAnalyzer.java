/*
 * Defines the contract that every sentence polarity classifier follows, together with the static
 * normalization pipeline that prepares a sentence before any classifier sees it. normalize runs
 * five steps in a fixed order: it simplifies named entities, removes emotion expressions with the
 * shared Rewriter, lowercases the text, handles negation over a cached segmentation, and deletes
 * unrelated words and punctuation. All rule sets come from NLPService.Config. Each replacement
 * rule is one string that splits on RuleSplitTag into a source and a target, and any rule that
 * does not split into exactly two parts is skipped.
 */
package com.telvevel.enlp.sentiment;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.nlprewrite.Rewriter;
import com.telvevel.enlp.segment.cache.SegmentCache;

public abstract class PolarityAnalyzer {
    public final static String UNKNOWN = NLPService.Config.PolarityOtherNum;
    /**
     * The Rewriter is created once, when the class loads, and every analyzer and every normalize
     * call shares it.
     */
    private static Rewriter rewriter = new Rewriter(NLPService.Config.PolarityStopwordPath);

    /**
     * Returns a polarity code. Returning null means this analyzer has no answer, and
     * SentimentRecognizer then asks the next analyzer.
     */
    public abstract String getSentencePolarity(String sentence);

    public static String normalize(String orgSentence) {

        String sentence = orgSentence;
        sentence = simplifyPolarityNameEntity(sentence);
        sentence = rewriter.delEmotionExpression(sentence);
        // Lowercasing happens before changeNegativeWord, so the segmentation and the word rules
        // see lowercase English.
        sentence = sentence.toLowerCase();  // English word to lower case
        sentence = changeNegativeWord(sentence);
        sentence = delPolarityUnrelatedWords(sentence);

        return sentence;
    }


    /**
     * sentence 中的实体类词简化
     */

    public static String simplifyPolarityNameEntity(String orgSentence) {
        String sentence = orgSentence;

        // The rules run in array order, and each one works on the output of the previous one, so a
        // later rule sees the earlier replacements.
        for (String replaceRule : NLPService.Config.NameEntitySimplifyArray) {
            String[] src2Dst = replaceRule.split(NLPService.Config.RuleSplitTag);
            if (src2Dst.length == 2) {
                // The source is a regex and the target is a replaceAll replacement string, so a
                // "$" in the target refers to a capture group.
                sentence = sentence.replaceAll(src2Dst[0], src2Dst[1]);
            }
        }

        return sentence;
    }


    /**
     * 否定词处理
     * 1. 否定词替换
     * 2. 双重否定处理，可以处理三重、四重否定
     * 3. 去除语气词
     */

    public static String changeNegativeWord(String sentence) {
        // Null or empty input is returned unchanged and is never segmented.
        if (sentence == null || sentence.isEmpty()) {
            return sentence;
        }

        EWord baseWordForCompare = null;
        SegmentResult segmentResult = SegmentCache.getSegment(sentence);
        for (int i = 0; i < segmentResult.wordList.size(); i++) {
            EWord w = segmentResult.wordList.get(i);
            String word = w.word;

            // 语气词(y)将被去除
            if (w.nature.toString().equals("y")) {
                // The word is blanked rather than removed, and the empty string disappears when
                // the words are joined. Because the base word is not updated here, "不 啊 不" still
                // collapses to a single 不.
                w.word = "";
                continue;
            }

            /**2. 双重否定处理，可以处理三重、四重否定*/
            if (baseWordForCompare == null) {
                baseWordForCompare = w;
            } else {
                // A word equal in both text and nature to the last kept word is dropped. The base
                // word stays the first one, so "不 不 不" becomes one 不.
                if (baseWordForCompare.word.equals(w.word)
                        && baseWordForCompare.nature.toString().equals(w.nature.toString())) {
                    w.word = "";
                    continue;
                } else {
                    baseWordForCompare = w;
                }
            }

            // 负面词替换
            for (String replaceRule : NLPService.Config.PolarityReplaceNegativeWordsRuleArray) {
                String[] src2Dst = replaceRule.split(NLPService.Config.RuleSplitTag);
                // Matching is done on the original word, so if several rules match, the last one
                // decides the result.
                if (src2Dst.length == 2 && word.equals(src2Dst[0])) {
                    w.word = src2Dst[1];
                }
            }

            // replace-NegPhrase-MergeWord
            String[] ss = word.split(NLPService.Config.PolarityNegativeConnectorCharRegex);
            // If the word splits into exactly two non-empty parts and the second part begins with
            // the first, only the second part is kept. For example, "ab", a connector, then "abc"
            // becomes "abc". This step can overwrite a replacement made by the negative-word
            // rules.
            if (ss.length == 2 && ss[0].length() >= 1
                    && ss[1].length() >= 1) {
                if (ss[1].startsWith(ss[0])) {
                    w.word = ss[1];
                }
            }

        }
        // The words are joined with no separator, and blanked words vanish.
        sentence = segmentResult.getWordsString("");

        // 负面词组替换
        for (String replaceRule : NLPService.Config.PolarityReplaceNegativePhrasesRuleArray) {
            // Phrase rules run on the joined string, so they can match across word boundaries.
            String[] src2Dst = replaceRule.split(NLPService.Config.RuleSplitTag);
            if (src2Dst.length == 2) {
                sentence = sentence.replaceAll(src2Dst[0], src2Dst[1]);
            }
        }

        return sentence;
    }

    /**
     * Scans from the end and drops trailing characters that match NonChineseEnglishDigitCharRegex,
     * but keeps ASCII and full-width question marks. For example, if "!" matches that regex,
     * "好吗?!" becomes "好吗?". If every character is dropped, index ends at -1 and the result is "".
     */
    public static String delPuncForPolarity(String sentence) {
        int index;
        for (index = sentence.length() - 1; index >= 0; index--) {
            String str = sentence.charAt(index) + "";
            if (str.matches(NLPService.Config.NonChineseEnglishDigitCharRegex)
                    && !str.matches("[?]+")
                    && !str.matches("[？]+")) {
                continue;
            } else {
                break;
            }
        }
        return sentence.substring(0, index + 1);
    }

    public static String delPolarityUnrelatedWords(String sentence) {
        sentence = rewriter.rewrite(sentence);
        sentence = rewriter.delPuncInSentence(sentence);
        return sentence;
    }
}
