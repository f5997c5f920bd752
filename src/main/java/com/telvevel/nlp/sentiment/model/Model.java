/*
 * Contract the analyzers use: load a lexicon from a file, score a token array, and release
 * resources.
 */
package com.telvevel.nlp.sentiment.model;

import com.telvevel.nlp.sentiment.ExtractionResult;

public abstract class Model {
	public abstract ExtractionResult extractSentiment(String[] tokens);
	public abstract void setModelFile(String modelFile);
	public abstract void close();
}
