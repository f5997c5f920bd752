package com.telvevel.mllib.text.nlp.processor;

import com.telvevel.mllib.text.nlp.data.Data;

/**
 * This class offers basic data processing operations.
 *
 */
public abstract class BaseProcessor implements Processor {

	/** The input Data processor of this data processor. */
	private Processor predecessor;

	/**
	 * Initialize the processor.
	 * This custom method should be called before using the data processor for the first.
	 * And should never be called  during normal usage, unless under rare circumstances.
	 */
	@Override
	public void initialize() {

	}

	/**
	 * Subclasses must supply getData. initialize is a no-op they may override.
	 */
	@Override
	public abstract Data getData() throws DataProcessingException;

	@Override
	public Processor getPredecessor() {
		// Null until setPredecessor is called. Workflow sets it for every processor after the
		// first.
		return predecessor;
	}

	@Override
	public void setPredecessor(Processor predecessor) {
		this.predecessor = predecessor;
	}

}
