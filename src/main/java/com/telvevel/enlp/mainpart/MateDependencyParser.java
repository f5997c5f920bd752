/*
 * Runs a dependency parse over text. The text is segmented and tagged, the tags are converted to
 * LTP form, a root token is put in front of both forms and tags, and the loaded Mate parser labels
 * the instance. The constructor stores the model in a static field, so the instance created at
 * class load readies parsing, and getInstance returns that instance.
 */
package com.telvevel.enlp.mainpart;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;

import is2.data.SentenceData09;
import is2.io.IOGenerals;
import is2.parser.Parser;
import is2.util.OptionsSuper;

public class MateDependencyParser {
    private static Enlp2LtpPosConverter posConverterEnlp2Ltp = new Enlp2LtpPosConverter();

    /**
     * Static and shared by all instances; each constructor call reloads the model and replaces it.
     */
    private static Parser dependencyParser;

    // singleton
    private static MateDependencyParser parser = new MateDependencyParser();

    public static MateDependencyParser getInstance() {
        return parser;
    }

    public MateDependencyParser() {
        OptionsSuper options = new OptionsSuper();
        options.modelName = NLPService.Config.MateDependencyParserModelPath;

        // construct parser with trained model
        System.out.println("加载mate依存分析模型：" + options.modelName);
        dependencyParser = new Parser(options);
    }

    private SentenceData09 getNLPSegmentation(String appid, String text) throws Exception {
        SegmentResult segmentResult = NLPService.getWords(appid, text);
        SentenceData09 instance = new SentenceData09();
        int wordCount = segmentResult.getWordNameList().size();
        String[] forms = new String[wordCount];
        String[] ppos = new String[wordCount];
        for (int i = 0; i < segmentResult.wordList.size(); ++i) {
            EWord eWord = segmentResult.wordList.get(i);
            String word = eWord.word;
            String pos = eWord.nature.toString();
            forms[i] = word;
            ppos[i] = pos;
        }
        // anna's parser takes the first entry of a sentence for the root, so the root goes first.
        instance.init(withRoot(IOGenerals.ROOT, forms));
        // The tag array gets the same leading root entry, so tags stay aligned with forms at index
        // 0. The conversion throws on an unmapped tag.
        instance.ppos = withRoot(IOGenerals.ROOT_POS, posConverterEnlp2Ltp.convert(ppos));
        instance.createSemantic(instance);
        return instance;
    }

    /**
     * Returns a new array one longer than tokens, for example [a, b] becomes [root, a, b], and
     * leaves the input as it was.
     */
    private static String[] withRoot(String root, String[] tokens) {
        String[] rooted = new String[tokens.length + 1];
        rooted[0] = root;
        System.arraycopy(tokens, 0, rooted, 1, tokens.length);
        return rooted;
    }

    public SentenceData09 parse(String text) throws Exception {
        return parse("", text);
    }

    public SentenceData09 parse(String appid, String text) throws Exception {
        // Null text gives null and empty text gives an empty instance, both without calling the
        // segmenter or the model.
        if (text == null)
            return null;
        if (text.isEmpty())
            return new SentenceData09();

        SentenceData09 instance = getNLPSegmentation(appid, text);
        return parse(instance);
    }

    public SentenceData09 parse(SentenceData09 instance) throws Exception {
        if (instance != null) {
            instance = dependencyParser.apply(instance);
        }
        return instance;
    }

}
