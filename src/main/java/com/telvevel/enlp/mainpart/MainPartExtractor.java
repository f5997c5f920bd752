package com.telvevel.enlp.mainpart;

import edu.stanford.nlp.ling.TaggedWord;
import edu.stanford.nlp.parser.lexparser.LexicalizedParser;
import edu.stanford.nlp.trees.Tree;
import edu.stanford.nlp.trees.TypedDependency;
import edu.stanford.nlp.trees.international.pennchinese.ChineseGrammaticalStructure;

import java.util.Collection;
import java.util.List;

/**
 * Constituency trees and typed dependencies of Chinese sentences, by the Stanford Chinese PCFG
 * parser (its model comes with the CoreNLP Chinese models).
 */
public class MainPartExtractor {

	private static final String PARSER_MODEL = "edu/stanford/nlp/models/lexparser/chinesePCFG.ser.gz";

	private static final LexicalizedParser parser = LexicalizedParser.loadModel(PARSER_MODEL);

	/**
	 * Parses words that already carry CTB tags; a word with no tag is tagged by the parser.
	 */
	public static Tree getPennTree(List<TaggedWord> words) {
		return parser.parse(words);
	}

	public static Collection<TypedDependency> getDependencyTree(Tree tree) {
		return new ChineseGrammaticalStructure(tree).typedDependenciesCollapsed();
	}
}
