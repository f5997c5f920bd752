/*
 * Base for analyzers that turn a token array into an ExtractionResult; the factory always builds a
 * SentenceAnalyzer, and the constructor wires in a lexicon model, loading the context's file when
 * one is given.
 */
package com.telvevel.nlp.sentiment.model;

import com.telvevel.nlp.sentiment.Context;
import com.telvevel.nlp.sentiment.ExtractionResult;

public abstract class Analyzer {
	
	public abstract ExtractionResult extractAndEmitSentiment(String[] content);
	protected Model model_ = null;
	protected Context context_ = null;
	
	public static Analyzer createAnalyzer(Context context) {
		return new SentenceAnalyzer(context);
	}
	
	public Analyzer(Context context) {
		this.context_ = context;
		model_ = new LexiconClassificationModel();
		// Without a file the model's dictionary stays empty, so every result scores 0.
		if(context_.getModelFile() != null) {
			model_.setModelFile(context_.getModelFile());
		}
	}
	
	public void close() {
		model_.close();
	}
}
