/*
 * The entry point that normalizes a sentence and returns UNKNOWN for empty or multi-sentence
 * input. Otherwise it asks three analyzers in a fixed order: the exact table, then the regex
 * patterns, then the maxent model. It also maps polarity codes to their names.
 */
package com.telvevel.enlp.sentiment;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.nlprewrite.Rewriter;

import java.util.ArrayList;
import java.util.List;

public class SentimentRecognizer {

    /**
     * The order set in the static block is the priority order, and it is built once for all calls.
     */
    private static List<PolarityAnalyzer> polarityAnalyzers = new ArrayList<PolarityAnalyzer>();

    static {
        polarityAnalyzers.add(new PolarityStrictMatchAnalyzer());
        polarityAnalyzers.add(new PolarityPattern(NLPService.Config.PolarityPatternFilePath));
        polarityAnalyzers.add(new PolarityMMAnalyzer());
    }

    public final static String convertPolarityNum2String(String num) {
        // Null and any unrecognised code both map to PolarityOther.
        if (num == null) {
            return NLPService.Config.PolarityOther;
        }
        if (num.equals(NLPService.Config.PolarityNegativeNum)) {
            return NLPService.Config.PolarityNegative;
        } else if (num.equals(NLPService.Config.PolarityPositiveNum)) {
            return NLPService.Config.PolarityPositive;
        }
        return NLPService.Config.PolarityOther;
    }

    public static String getSentencePolarity(String sentence) {
        String r = null;
        sentence = PolarityAnalyzer.normalize(sentence);
        // Normalization can remove every character, so this check must follow it.
        if (sentence.isEmpty()) {
            return PolarityAnalyzer.UNKNOWN;
        }


        if (Rewriter.isMultiSentence(sentence)) {
            return PolarityAnalyzer.UNKNOWN;
        }

        // first analyzer with a non-null answer wins
        for (PolarityAnalyzer analyzer : polarityAnalyzers) {
            r = analyzer.getSentencePolarity(sentence);
            if (r != null) {
                return r;
            }
        }

        // Reached only when every analyzer returned null.
        return PolarityAnalyzer.UNKNOWN;
    }

}
