/*
 * Strategy that prunes the features of an EventsIndexer in place before merging and sorting.
 */
package com.telvevel.nlp.ml.maxent;

public interface FeatureSelector {
	void selectFeatures(EventsIndexer dataIndexer);
}
