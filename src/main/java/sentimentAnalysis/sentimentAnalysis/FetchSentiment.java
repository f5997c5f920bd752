/*
 * Loads a sentiment lexicon into shared static state, then labels a sentence by segmenting it,
 * extracting sentiment from the segments and computing polarity.
 */
package sentimentAnalysis.sentimentAnalysis;

import com.telvevel.nlp.sentiment.Context;
import com.telvevel.nlp.sentiment.ExtractionResult;
import com.telvevel.nlp.sentiment.model.Analyzer;
import com.telvevel.nlp.sentiment.model.SentenceSeg;

public class FetchSentiment {
    // 情感词典文件的路径
    public static Context context = new Context("data/sentiment/default_sentiment_lexicon_zh_cn.txt");
    /**
     * Static initializers run in order, so context is already set when the analyzer is built.
     */
    public static Analyzer analyzer = Analyzer.createAnalyzer(context);

    public static String analyzer(String sentence) {
        String[] txt = SentenceSeg.segToString(sentence);
        ExtractionResult result = analyzer.extractAndEmitSentiment(txt);
        result.calculatePolarity(context);
        // Printed here and returned, so main shows the polarity twice.
        System.out.println(result.getPolarity());
        return result.getPolarity().toString();
    }

    public static void main( String[] args ) {
        String sentence = "我好饿";
        System.out.println(analyzer(sentence));
    }
}
