/*
 * Tests the maxent classifier and its event indexer. A helper indexes context/outcome pairs,
 * merges them and trains for up to 10000 iterations, and predictions are then checked against the
 * training features. A second test checks document-frequency feature selection on events that were
 * never merged. It also checks that an event added after one merge is merged in turn by the next.
 */
package com.telvevel.nlp.ml.maxent;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class MaxentModelTest {

	private static MaxentModel train(String[][] contexts, String[] outcomes) {
		EventsIndexer indexer = new EventsIndexer();
		for (int i = 0; i < outcomes.length; i++) {
			indexer.addEvent(contexts[i], outcomes[i]);
		}
		// Indexing finishes with mergeAndSort before the trainer is given the events.
		indexer.mergeAndSort();
		MaxentModelTrainer trainer = new MaxentModelTrainer();
		trainer.setMaxIterations(10000);
		trainer.train(indexer);
		return trainer.getModel();
	}

	@Test
	public void testPredictFollowsFeatures() {
		MaxentModel model = train(new String[][] {
				{ "w:good", "w:fun" }, { "w:good", "w:nice" }, { "w:bad", "w:dull" },
				{ "w:bad", "w:nice" }, { "w:so" }, { "w:so" }, { "w:so" }, { "w:so" } },
				new String[] { "pos", "pos", "neg", "neg", "pos", "neg", "neg", "neg" });
		assertEquals("pos", model.predict(new String[] { "w:good", "w:nice" }));
		// A null entry and an unseen feature do not stop prediction; w:dull was seen only with
		// neg.
		assertEquals("neg", model.predict(new String[] { null, "w:dull", "w:unseen" }));
		// a repeated feature counts once per occurrence
		assertEquals("neg", model.predict(new String[] { "w:good", "w:bad", "w:bad" }));
		// merged events keep their seen counts: "w:so" was neg 3 times, pos once
		assertEquals("neg", model.predict(new String[] { "w:so" }));
	}

	@Test
	public void indexerTakesEventsInAnyOrder() {
		// a document-frequency cut on events added one by one: "b" (in 1 of 3) goes
		EventsIndexer indexer = new EventsIndexer();
		indexer.addEvent(new String[] { "a", "b" }, "1");
		indexer.addEvent(new String[] { "a", "c" }, "0");
		indexer.addEvent(new String[] { "a", "c", "c" }, "0");
		DfFeatureSelector selector = new DfFeatureSelector();
		selector.setMinValue(0.5);
		indexer.selectFeature(selector);
		// With a minimum of 0.5, "a" (in 3 of 3 events) and "c" (in 2 of 3) are kept, while "b" (1
		// of 3, about 0.33) is dropped.
		assertEquals("[a, c]", Arrays.toString(indexer.getPredLabels()));
		assertEquals(3, indexer.getNumEvents());
		// The third event is still separate, and its counts follow the kept predicates in order: a
		// once, c twice.
		assertEquals("[1, 2]", Arrays.toString(indexer.getValue(2)));
		// an event added after merging is merged in turn
		EventsIndexer merged = new EventsIndexer();
		merged.addEvent(new String[] { "a" }, "1");
		merged.mergeAndSort();
		merged.addEvent(new String[] { "a", "a" }, "0");
		merged.mergeAndSort();
		// The second event's features differ (a twice), so the two events stay apart, and the
		// later one's count for a is 2.
		assertEquals(2, merged.getNumEvents());
		assertEquals("[2]", Arrays.toString(merged.getValue(1)));
	}
}
