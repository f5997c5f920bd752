/*
 * Carries the lexicon file path handed to analyzers and declares the polarity, model, level and
 * priority enums; the path may be null, in which case no lexicon is loaded.
 */
package com.telvevel.nlp.sentiment;

public class Context {
	public enum ModelType {DICTIONARY, CLASSIFICATION, NONE};
	public enum Polarity {POS, NEG, NEU, UNKNOWN}
	public enum Level {DOCUMENT, SENTENCE};
	public enum Priority {NEGATIVE_RECALL, NEGATIVE_PRECISION, POSITIVE_RECALL, POSITIVE_PRECISION, NONE};
	
	private ModelType modelType_ = null;
	private String modelFile_ = null;
	
	
	public Context(String modelFile) {
		this.modelFile_ = modelFile;
	}
	
	public ModelType getModelType() {
		return this.modelType_;
	}
	
	public String getModelFile() {
		return this.modelFile_;
	}
}
