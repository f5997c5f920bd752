package com.telvevel.nlp.ml.maxent;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaxentModelTest {

	private static MaxentModel train(String[][] contexts, String[] outcomes) {
		EventsIndexer indexer = new EventsIndexer();
		for (int i = 0; i < outcomes.length; i++) {
			indexer.addEvent(contexts[i], outcomes[i]);
		}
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
		assertEquals("neg", model.predict(new String[] { null, "w:dull", "w:unseen" }));
		// a repeated feature counts once per occurrence
		assertEquals("neg", model.predict(new String[] { "w:good", "w:bad", "w:bad" }));
		// merged events keep their seen counts: "w:so" was neg 3 times, pos once
		assertEquals("neg", model.predict(new String[] { "w:so" }));
	}
}
