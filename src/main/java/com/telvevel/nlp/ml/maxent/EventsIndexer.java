/*
 * Builds an indexed training set of events. Each event is a list of feature (predicate) indices
 * with an outcome index, an optional row of per-feature counts and a repeat count. addEvent grows
 * the label tables and per-event arrays one event at a time, and append merges another indexer by
 * remapping its indices into this numbering. selectFeature optionally filters features and then
 * runs mergeAndSort, which sorts features, folds repeats into counts and merges identical events.
 * contexts, values, outcomeList and numTimesEventsSeen are parallel by event index; predLabels,
 * predEventCounts and predLabelIdxMap are parallel by feature index.
 */
package com.telvevel.nlp.ml.maxent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class EventsIndexer {
	/**
	 * Number of live events; the per-event arrays can be longer for a while, for example after
	 * setNumEvents and before truncateEvents.
	 */
	private int numEvents;
	protected int[][] contexts;
	/**
	 * Per-event feature counts aligned with contexts. A null table means every feature counts
	 * once, and a null row means the same for that one event.
	 */
	protected int[][] values;
	protected int[] outcomeList;
	protected int[] numTimesEventsSeen;

	// The set of all contexts which occurred in the events.
	protected String[] predLabels;

	protected String[] outcomeLabels;
	/**
	 * For each feature, the number of events that contain it at least once, not its total number
	 * of occurrences.
	 */
	protected int[] predEventCounts;

	/**
	 * Maps each label to its index in predLabels; it must be rebuilt whenever predLabels is
	 * replaced.
	 */
	protected Map<String, Integer> predLabelIdxMap;

	public boolean hasValues() {
		if (values != null) {
			return true;
		} else {
			return false;
		}
	}

	public int[][] getContexts() {
		return contexts;
	}

	public int[] getNumTimesEventsSeen() {
		return numTimesEventsSeen;
	}

	public int[] getOutcomeList() {
		return outcomeList;
	}

	public String[] getPredLabels() {
		return predLabels;
	}

	public String[] getOutcomeLabels() {
		return outcomeLabels;
	}

	public int[] getPredEventCounts() {
		return predEventCounts;
	}

	public int getNumEvents() {
		return numEvents;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DataIndexer [numEvents=").append(numEvents).append(
				", contexts=").append(Arrays.toString(contexts)).append(
				", values=").append(Arrays.toString(values)).append(
				", outcomeList=").append(Arrays.toString(outcomeList)).append(
				", numTimesEventsSeen=").append(
				Arrays.toString(numTimesEventsSeen)).append(", predLabels=")
				.append(Arrays.toString(predLabels)).append(", outcomeLabels=")
				.append(Arrays.toString(outcomeLabels)).append(", predCounts=")
				.append(Arrays.toString(predEventCounts)).append(']');
		return builder.toString();
	}

	/**
	 * Ignores null or empty contexts and blank outcomes; the outcome is trimmed but feature
	 * strings are not. New labels are appended at the end, so existing feature indices stay valid.
	 */
	public EventsIndexer addEvent(String[] eventContexts, String outcome) {
		if (eventContexts == null || eventContexts.length == 0 || outcome==null || outcome.trim().isEmpty()) {
			return this;
		}
		outcome = outcome.trim();
		String[] unExistLabels = ArrayUtil.findNonExisted(predLabels,
				eventContexts);
		boolean hasNewLabel = unExistLabels.length > 0;
		if (hasNewLabel) {
			updatePredLabels(unExistLabels);
			generateNewPredCounts();
		}

		int ctxLength = eventContexts.length;
		int[] ctx = new int[ctxLength];
		// Repeated features stay in ctx and are later folded into counts by mergeAndSort. The set
		// makes each feature's event count rise only once per event: {"a","a","b"} adds 1 to both
		// a and b.
		Set<Integer> useForDistinct = new HashSet<Integer>();
		for (int i = 0; i < ctxLength; i++) {
			int idx = predLabelIdxMap.get(eventContexts[i]);
			ctx[i] = idx;

			if (!useForDistinct.contains(idx)) {
				useForDistinct.add(idx);
			}
		}

		for (int idx : useForDistinct) {
			predEventCounts[idx]++;
		}

		String[] newOutcomeLabels = null;

		// An outcome label is appended the first time it is seen, so outcome indices already
		// stored in outcomeList never shift.
		if (outcomeLabels == null) {
			newOutcomeLabels = new String[1];
			newOutcomeLabels[0] = outcome;
		} else {
			if (!ArrayUtil.contains(outcomeLabels, outcome)) {
				newOutcomeLabels = new String[outcomeLabels.length + 1];
				System.arraycopy(outcomeLabels, 0, newOutcomeLabels, 0,
						outcomeLabels.length);
				newOutcomeLabels[outcomeLabels.length] = outcome;
			}
		}
		if (newOutcomeLabels != null) {
			outcomeLabels = newOutcomeLabels;
		}
		// For the first event, start from empty arrays so that the copy code below works the same
		// way every time.
		if (contexts == null) {
			contexts = new int[0][];
			numTimesEventsSeen = new int[0];
			outcomeList = new int[0];
		}

		int oldNumEvents = numEvents;
		int[][] newContexts = new int[contexts.length + 1][];
		System.arraycopy(contexts, 0, newContexts, 0, contexts.length);
		newContexts[contexts.length] = ctx;
		contexts = newContexts;
		// A values table grows with contexts; the new event's row stays null (each feature once).
		if (values != null) {
			values = Arrays.copyOf(values, contexts.length);
		}

		int[] newNumTimesEventsSeen = new int[oldNumEvents + 1];
		System.arraycopy(numTimesEventsSeen, 0, newNumTimesEventsSeen, 0,
				numTimesEventsSeen.length);
		// Each added event starts with a seen count of 1.
		newNumTimesEventsSeen[oldNumEvents] = 1;
		numTimesEventsSeen = newNumTimesEventsSeen;

		int[] newOutcomeList = new int[oldNumEvents + 1];
		System.arraycopy(outcomeList, 0, newOutcomeList, 0, oldNumEvents);
		int outComeIdx = ArrayUtil.indexOf(outcomeLabels, outcome);

		newOutcomeList[oldNumEvents] = outComeIdx;
		outcomeList = newOutcomeList;

		numEvents++;

		return this;
	}

	/**
	 * Widens predEventCounts to the length of predLabels, keeping old counts and zero-filling new
	 * slots, so it must run after updatePredLabels.
	 */
	private void generateNewPredCounts() {
		int[] newPredCounts = new int[predLabels.length];
		if (predEventCounts != null) {
			System.arraycopy(predEventCounts, 0, newPredCounts, 0,
					predEventCounts.length);
		}
		predEventCounts = newPredCounts;
	}

	/**
	 * Places the new labels after the existing ones and records each in the index cache at its
	 * final position.
	 */
	private void updatePredLabels(String[] unExistLabels) {
		int newPredLabelsLength = unExistLabels.length;
		if (predLabels != null) {
			newPredLabelsLength += predLabels.length;
		}
		String[] newPredLabels = new String[newPredLabelsLength];
		if (predLabels != null) {
			System.arraycopy(predLabels, 0, newPredLabels, 0, predLabels.length);
			System.arraycopy(unExistLabels, 0, newPredLabels, predLabels.length,
					unExistLabels.length);
			for (int i = 0; i < unExistLabels.length; i++) {
				addToPredLabelIdxCache(unExistLabels[i], predLabels.length + i);
			}
		} else {
			System.arraycopy(unExistLabels, 0, newPredLabels, 0,
					unExistLabels.length);
			for (int i = 0; i < unExistLabels.length; i++) {
				addToPredLabelIdxCache(unExistLabels[i], i);
			}
		}
		predLabels = newPredLabels;
	}

	/**
	 * This runs while predLabels still holds the old labels, so a lazily built cache covers those
	 * first and put then adds the new label.
	 */
	private void addToPredLabelIdxCache(String string, int i) {
		if (predLabelIdxMap == null) {
			buildPredLabelIdxCache();
		}
		predLabelIdxMap.put(string, i);

	}

	private void buildPredLabelIdxCache() {
		predLabelIdxMap = new HashMap<>();
		if (predLabels != null) {
			for (int j = 0; j < predLabels.length; j++) {
				predLabelIdxMap.put(predLabels[j], j);
			}
		} else {
			return;
		}

	}

	/**
	 * If this indexer is empty, it takes the other indexer's arrays by reference. Otherwise,
	 * feature and outcome labels missing here are appended, counts are summed by label, and each
	 * appended event's feature indices are translated through apdPredLabels into this numbering.
	 */
	public EventsIndexer append(EventsIndexer appended) {
		if (appended == null || appended.isEmpty()) {
			return this;
		}
		if (this.isEmpty()) {
			predLabels = appended.getPredLabels();
			buildPredLabelIdxCache();
			predEventCounts = appended.getPredEventCounts();
			numEvents = appended.getNumEvents();
			contexts = appended.getContexts();
			values = appended.getValues();
			numTimesEventsSeen = appended.getNumTimesEventsSeen();
			outcomeLabels = appended.getOutcomeLabels();
			outcomeList = appended.getOutcomeList();
			return this;
		}
		String[] apdPredLabels = appended.getPredLabels();
		String[] nonExistedLabel = ArrayUtil.findNonExisted(predLabels,
				apdPredLabels);
		boolean hasNewPredLabel = nonExistedLabel.length > 0;
		if (hasNewPredLabel) {
			updatePredLabels(nonExistedLabel);
			generateNewPredCounts();
		}
		// The cache may still be unbuilt when no label was new, so it is built before the lookups
		// below.
		if (apdPredLabels.length > 0 && predLabelIdxMap == null) {
			buildPredLabelIdxCache();
		}
		for (int i = 0; i < apdPredLabels.length; i++) {
			int idxNew = predLabelIdxMap.get(apdPredLabels[i]);
			// Counts are matched by label: a feature at index 0 there and index 4 here adds its
			// count into slot 4.
			predEventCounts[idxNew] += appended.getPredEventCounts()[i];
		}

		String[] apdOutcomeLabels = appended.getOutcomeLabels();
		String[] unexistedOutcomes = ArrayUtil.findNonExisted(outcomeLabels,
				apdOutcomeLabels);
		int unexistedOutcomesLength = unexistedOutcomes.length;
		if (unexistedOutcomesLength > 0) {
			String[] newOutcomeLabels = new String[outcomeLabels.length
					+ unexistedOutcomesLength];
			System.arraycopy(outcomeLabels, 0, newOutcomeLabels, 0,
					outcomeLabels.length);
			System.arraycopy(unexistedOutcomes, 0, newOutcomeLabels,
					outcomeLabels.length, unexistedOutcomesLength);
			outcomeLabels = newOutcomeLabels;
		}

		int oldNumEvents = numEvents;
		int apdNumEvents = appended.getNumEvents();

		numEvents += apdNumEvents;
		int[][] newContexts = new int[numEvents][];
		int[] newOutcomeList = new int[numEvents];
		int[] newNumTimesEventsSeen = new int[numEvents];

		System.arraycopy(contexts, 0, newContexts, 0, contexts.length);
		// A values table is created when this side has one or when the appended indexer's first
		// event has a row. Rows for events without values stay null.
		if (values != null || appended.getValue(0) != null) {
			int[][] newValues = new int[numEvents][];
			if (values != null) {
				System.arraycopy(values, 0, newValues, 0, values.length);
			}
			values = newValues;
		}
		System.arraycopy(outcomeList, 0, newOutcomeList, 0, outcomeList.length);
		System.arraycopy(numTimesEventsSeen, 0, newNumTimesEventsSeen, 0,
				numTimesEventsSeen.length);

		contexts = newContexts;
		outcomeList = newOutcomeList;
		numTimesEventsSeen = newNumTimesEventsSeen;

		int[] ctx;
		int idxNew;
		for (int i = 0; i < apdNumEvents; i++) {
			ctx = appended.getContext(i);
			// use predLabelsIdxCache to map old labelIdx to new labelIdx
			for (int j = 0; j < ctx.length; j++) {
				// For example, if label "x" is at index 2 there and index 7 here, a context entry
				// 2 becomes 7.
				idxNew = predLabelIdxMap.get(apdPredLabels[ctx[j]]);
				ctx[j] = idxNew;
			}
			contexts[oldNumEvents + i] = ctx;

			if (values != null)
				values[oldNumEvents + i] = appended.getValue(i);

			// Outcomes are remapped by label string through this indexer's outcome table.
			outcomeList[oldNumEvents + i] = ArrayUtil.indexOf(outcomeLabels,
					apdOutcomeLabels[appended.getOutcomeList()[i]]);
			numTimesEventsSeen[oldNumEvents + i] = appended
					.getNumTimesEventsSeen()[i];
		}

		return this;
	}

	private int[][] getValues() {
		return values;
	}

	/**
	 * Works in two passes. First, each event's features are sorted and repeats are summed into
	 * counts, which leaves a non-null values row for every event; contexts [5,2,5] become [2,5]
	 * with values [1,2]. Second, identical events (same outcome, features and counts) are merged
	 * in a TreeMap by adding their seen counts.
	 */
	public void mergeAndSort() {
		int[][] oldValues = values;
		values = new int[numEvents][];
		for (int i = 0; i < numEvents; i++) {
			int[] oldContext = contexts[i];
			int[] oldValue = null;
			if (oldValues != null) {
				oldValue = oldValues[i];
			}
			// put in a treemap which will sort by key automatically
			Map<Integer, Integer> map = new TreeMap<>();
			for (int j = 0; j < oldContext.length; j++) {
				int w = oldContext[j];
				int count = 1;
				if (oldValue != null) {
					count = oldValue[j];
				}
				if (!map.containsKey(w)) {
					map.put(w, count);
				} else {
					map.put(w, map.get(w) + count);
				}
			}
			int newContextSize = map.size();
			int[] newContext = new int[newContextSize];
			int[] value = new int[newContextSize];
			int j = 0;
			for (Entry<Integer, Integer> entry : map.entrySet()) {
				newContext[j] = entry.getKey();
				value[j] = entry.getValue();
				j++;
			}
			contexts[i] = newContext;
			values[i] = value;
		}
		Map<ComparableEvents, Integer> map = new TreeMap<>();
		for (int i = 0; i < numEvents; i++) {
			ComparableEvents ce = new ComparableEvents();
			ce.setOutcome(outcomeList[i]);
			ce.setSeen(numTimesEventsSeen[i]);
			ce.setContext(contexts[i]);
			ce.setValue(values[i]);
			if (map.containsKey(ce)) {
				// A duplicate event's features were counted once more in predEventCounts;
				// decrementing keeps each count equal to the number of merged events that contain
				// the feature.
				map.put(ce, map.get(ce) + ce.getSeen());
				int[] ctx = ce.getContext();
				for (int k = 0; k < ctx.length; k++) {
					int idx = ctx[k];
					predEventCounts[idx]--;
				}
			} else {
				map.put(ce, ce.getSeen());
			}
		}
		// Events come out in ComparableEvents order, that is, by outcome and then by context.
		numEvents = map.size();
		outcomeList = new int[numEvents];
		numTimesEventsSeen = new int[numEvents];
		contexts = new int[numEvents][];
		values = new int[numEvents][];
		int i = 0;
		for (Entry<ComparableEvents, Integer> entry : map.entrySet()) {
			ComparableEvents ce = entry.getKey();
			int seen = entry.getValue();
			outcomeList[i] = ce.getOutcome();
			numTimesEventsSeen[i] = seen;
			contexts[i] = ce.getContext();
			values[i] = ce.getValue();
			i++;
		}

	}

	/**
	 * Replacing the labels also rebuilds the index cache; counts are set separately through
	 * setPredCounts and must match in length.
	 */
	public void setPredLabels(String[] predLabels) {
		this.predLabels = predLabels;
		buildPredLabelIdxCache();

	}

	public void setPredCounts(int[] predCounts) {
		this.predEventCounts = predCounts;

	}

	public int[] getContext(int i) {
		return this.contexts[i];
	}

	public void setContext(int i, int[] context) {
		this.contexts[i] = context;

	}

	// used carefully
	public int[] getValue(int i) {
		// Returns null both when there is no values table and when this event's row is null.
		if (this.hasValues()) {
			return this.values[i];
		} else {
			return null;
		}
	}

	public void setValue(int i, int[] value) {
		this.values[i] = value;

	}

	public void setNumEvents(int x) {
		this.numEvents = x;

	}

	/**
	 * Cuts the per-event arrays to numEvents. values stays null when there are none.
	 */
	public void truncateEvents() {
		// numEvents must not exceed the current array lengths, or the copies below throw.
		int[] newOutcomeList = new int[numEvents];
		int[] newNumTimesEventsSeen = new int[numEvents];
		int[][] newContexts = new int[numEvents][];
		int[][] newValues = values == null ? null : new int[numEvents][];

		System.arraycopy(outcomeList, 0, newOutcomeList, 0, numEvents);
		System.arraycopy(numTimesEventsSeen, 0, newNumTimesEventsSeen, 0,
				numEvents);
		System.arraycopy(contexts, 0, newContexts, 0, numEvents);
		if (values != null)
			System.arraycopy(values, 0, newValues, 0, numEvents);

		outcomeList = newOutcomeList;
		numTimesEventsSeen = newNumTimesEventsSeen;
		contexts = newContexts;
		values = newValues;
	}

	/**
	 * The indexer counts as empty when it has no feature labels or no events, even if other arrays
	 * are set.
	 */
	public boolean isEmpty() {
		if (predLabels == null || predLabels.length==0) {
			return true;
		}
		if (numEvents == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Merging happens with or without a selector, so afterwards contexts are sorted and every
	 * event has a values row.
	 */
	public void selectFeature(FeatureSelector selector) {
		if (selector != null) {
			selector.selectFeatures(this);
		}
		this.mergeAndSort();
	}

}
