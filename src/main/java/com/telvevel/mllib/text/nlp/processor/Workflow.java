package com.telvevel.mllib.text.nlp.processor;

import com.telvevel.mllib.text.nlp.common.serde.annotation.RefList;
import com.telvevel.mllib.text.nlp.data.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * This processor presents a data processing workflow.
 *
 */
public class Workflow extends BaseProcessor {

	@RefList
	protected List<Processor> pipeline = new ArrayList<Processor>();

	/** Keeps track of the first data processor in the processor pipeline. */
	private Processor first;

	/** Keeps track of the last data processor in the processor pipeline. */
	private Processor last;

	/**
	 * Get the next available data in the token stream, or null is the stream arrives the end.
	 * @return
	 */
	@Override
	public Data getData() throws DataProcessingException {
		// Pulls from the tail, which reaches earlier processors through its predecessor.
		// initialize must run first on a non-empty pipeline, or last is null.
		return last.getData();
	}

	public void addProcessor(Processor processor) {
		// A processor added after initialize is not linked until initialize runs again.
		pipeline.add(processor);
	}

	/**
	 * @param pipeline
	 *            the pipeline to set
	 */
	public void setPipeline(List<Processor> pipeline) {
		this.pipeline = pipeline;
	}

	@Override
	public void initialize() {
		super.initialize();

		// Every processor is initialized before any are linked.
		for (Processor dp : pipeline) {
			dp.initialize();
		}

		last = null;

		for (Processor dp : pipeline) {
			assert (dp != null);

			// The first processor keeps its existing predecessor. Each later one is chained to the
			// one before it.
			if (last != null) {
				dp.setPredecessor(last);
			}

			if (first == null) {
				first = dp;
			}

			last = dp;
		}
	}

}
