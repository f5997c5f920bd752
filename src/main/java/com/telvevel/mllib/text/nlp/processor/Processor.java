package com.telvevel.mllib.text.nlp.processor;

import com.telvevel.mllib.text.nlp.data.Data;

/**
 * Processor provides mechanism for data IO and transferring.
 *
 * The call to {@link #getData()} can be used to retrieve a data.
 *
 * Before the first call to {@link #getData()}, the custom
 * {@link #initialize()} method should be called.
 *
 *
 */
public interface Processor {
	/**
	 * Initialize the processor.
	 * This custom method should be called before using the data processor for the first.
	 * And should never be called  during normal usage, unless under rare circumstances.
	 *
	 */
	public void initialize();

	/**
	 * Get the next available data in the token stream, or null is the stream arrives the end.
	 * @return
	 */
	public Data getData() throws DataProcessingException;

	/**
	 * Get the input Data processor of this data processor.
	 */
	public Processor getPredecessor();

	/**
	 * Set the input data processor is this data processor.
	 */
	public void setPredecessor(Processor predecessor);

}
