/*
 * Filters features by document frequency, the share of events that contain a feature, and rewrites
 * an EventsIndexer in place to keep only those features. It first collects the kept feature
 * indices and renumbers labels and counts densely. It then compacts each event to the kept
 * features and drops any event left with none. Finally it trims the event arrays to the new event
 * count.
 */
package com.telvevel.nlp.ml.maxent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DfFeatureSelector implements FeatureSelector {
	
	/**
	 * Either bound may be null, meaning no limit on that side; both bounds are inclusive.
	 */
	private Double minValue;
	
	private Double maxValue;

	public Double getMinValue() {
		return minValue;
	}

	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public void selectFeatures(EventsIndexer dataIndexer) {
		List<Integer> idxes = new ArrayList<>();
		int predLabelsCount = dataIndexer.getPredEventCounts().length;
		for(int i=0;i<predLabelsCount;i++){
			// For example, a feature found in 3 of 12 events has a df of 0.25; with a minimum of
			// 0.1 and a maximum of 0.5 it is kept.
			double df = 1.0*dataIndexer.getPredEventCounts()[i] / dataIndexer.getNumEvents();
			if(getMinValue() != null && df < getMinValue()){
				continue;
			}
			if(getMaxValue() != null && df > getMaxValue()){
				continue;
			}
			idxes.add(i);
		}
		int newPredLabelsLength = idxes.size();
		int[] idxMap = new int[newPredLabelsLength];
		// idxMap sends a new index to the old one; reverseIdxMap sends an old index to the new one
		// and is used to rewrite contexts.
		Map<Integer, Integer> reverseIdxMap = new HashMap<>();
		for(int i=0;i<newPredLabelsLength;i++){
			idxMap[i] = idxes.get(i);
			reverseIdxMap.put(idxes.get(i), i);
		}
		String[] predLabels = new String[newPredLabelsLength];
		int[] predCounts = new int[newPredLabelsLength];
		for(int i=0;i<newPredLabelsLength;i++){
			int k = idxMap[i];
			predLabels[i] = dataIndexer.getPredLabels()[k];
			predCounts[i] = dataIndexer.getPredEventCounts()[k]; 
		}
		// setPredLabels also rebuilds the label-to-index cache for the new numbering.
		dataIndexer.setPredLabels(predLabels);
		dataIndexer.setPredCounts(predCounts);
		int oldNumEvents = dataIndexer.getNumEvents();
		int x = 0;
		for(int i=0;i<oldNumEvents;i++){
			int[] oldContext = dataIndexer.getContext(i);
			List<Integer> newIdxes = new ArrayList<>();
			// Old positions are recorded so that each value count stays with its feature after
			// filtering.
			List<Integer> oldPositions = new ArrayList<>();
			for(int k=0;k<oldContext.length;k++){
				int oldIdx = oldContext[k];
				if(reverseIdxMap.containsKey(oldIdx)){
					newIdxes.add(reverseIdxMap.get(oldIdx));
					oldPositions.add(k);
				}
			}
			int contextLength = newIdxes.size();
			// An event with no surviving feature is dropped, and the write cursor x does not
			// advance.
			if(contextLength <= 0){
				continue;
			}
			int[] context = new int[contextLength];
			int[] value = null;
			int[] oldValue = null;
			// An event without values (every feature counted once) keeps none.
			oldValue = dataIndexer.getValue(i);
			if(oldValue != null){
				value = new int[contextLength];
			}
			for(int j=0;j<contextLength;j++){
				context[j] = newIdxes.get(j);
				if(value != null){
					value[j] = oldValue[oldPositions.get(j)];
				}
			}
			// Writing at x, which is never greater than i, compacts the arrays in place; slot i is
			// read before anything is written back.
			dataIndexer.setContext(x, context);
			if(dataIndexer.hasValues()){
				dataIndexer.setValue(x, value);	
			}
			dataIndexer.getOutcomeList()[x] = dataIndexer.getOutcomeList()[i];
			dataIndexer.getNumTimesEventsSeen()[x] = dataIndexer.getNumTimesEventsSeen()[i];
			x++;
		}
		// numEvents must be set before truncateEvents, because truncation copies exactly numEvents
		// rows.
		dataIndexer.setNumEvents(x);
		dataIndexer.truncateEvents();
	}

}
