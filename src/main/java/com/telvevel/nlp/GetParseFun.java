package com.telvevel.nlp;

import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLWord;
import com.hankcs.hanlp.dependency.IDependencyParser;
import com.hankcs.hanlp.dependency.MaxEntDependencyParser;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dependency parsing with HanLP's maximum-entropy parser (model at HanLP.Config.MaxEntModelPath).
 * Relations carry the semantic labels of the training corpus (核心成分, 施事, 受事, ...). Text is
 * segmented with GetSegFun's segmenter, so word i of a parse is word i of GetSegFun.testShortest.
 */
public class GetParseFun {

	private static final IDependencyParser parser = new MaxEntDependencyParser();

	public static CoNLLSentence testCRFParser(String sentence) throws Exception {
		return testCRFParser(GetSegFun.testShortest(sentence));
	}

	public static CoNLLSentence testCRFParser(List<Term> terms) {
		// The parser puts its root term at the head of the list it is given, so it gets a copy.
		CoNLLSentence parse = parser.parse(new ArrayList<Term>(terms));
		// The parser gives null for no words (empty text); callers test for that.
		if (parse == null)
			return null;
		// The parser keeps a coarse tag (的 u, 。 x); POSTAG gets back the segmenter's nature, the
		// one data.Sentence and the keyword model's training rows use. CPOSTAG keeps the coarse tag.
		for (int i = 0; i < parse.word.length; i++)
			parse.word[i].POSTAG = terms.get(i).nature.name();
		return parse;
	}

	public static CoNLLSentence testSegAndParse(String sentence) throws Exception {
		return testCRFParser(sentence);
	}

	public static CoNLLSentence testSegAndParse(List<Term> terms) {
		return testCRFParser(terms);
	}

	/**
	 * Drops the white space in a sentence before it is parsed.
	 */
	public static String pre_Processing(String sentence) {
		return sentence.replaceAll("\\s+", "");
	}

	/**
	 * Joins the parses of a paragraph's sentences, given last sentence first, into one parse in
	 * text order. Words are numbered on; each sentence keeps its own root.
	 */
	public static CoNLLSentence addParseAll(List<CoNLLSentence> parses) {
		List<CoNLLWord> words = new ArrayList<CoNLLWord>();
		List<CoNLLSentence> inOrder = new ArrayList<CoNLLSentence>(parses);
		Collections.reverse(inOrder);
		for (CoNLLSentence parse : inOrder) {
			for (CoNLLWord word : parse) {
				word.ID = words.size() + 1;
				words.add(word);
			}
		}
		return new CoNLLSentence(words.toArray(new CoNLLWord[words.size()]));
	}
}
