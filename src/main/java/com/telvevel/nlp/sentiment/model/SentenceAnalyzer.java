/*
 * Passes a tokenized sentence straight to the model; a null array yields null rather than an empty
 * result.
 */
package com.telvevel.nlp.sentiment.model;

import com.telvevel.nlp.sentiment.Context;
import com.telvevel.nlp.sentiment.ExtractionResult;

public class SentenceAnalyzer extends Analyzer {
	public SentenceAnalyzer(Context context) {
		super(context);
	}
	
	/**
	 * 
	 * @param content 分过词的句子
	 * @return
	 */
	public ExtractionResult extractAndEmitSentiment(String[] content) {
		if (content != null) {
			return model_.extractSentiment(content);
		}
		
		return null;
	}
}
