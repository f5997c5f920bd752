package com.telvevel.nlp.ml.maxent;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;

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

	@Test
	public void testPersistThenLoadPredictsTheSame() throws Exception {
		String[][] features = { { "17:我 ", "18:爱 v " }, { "17:他 ", "0:" + (char) 385 + "他" },
				{ "17:我 ", "18:恨 v " }, { "17:他 ", "18:打 v " } };
		MaxentModel model = train(features, new String[] { "1->2", "3 -> 1", "1->2", "3 -> 1" });
		File file = File.createTempFile("maxent", ".model");
		file.deleteOnExit();
		model.persist(file.getPath());
		MaxentModel loaded = new MaxentModel();
		loaded.load(new FileInputStream(file));
		for (String[] fa : features) {
			assertEquals(model.predict(fa), loaded.predict(fa));
		}
		assertEquals("3 -> 1", loaded.predict(new String[] { "17:他 " }));
		assertEquals("1->2", loaded.predict(new String[] { "18:爱 v " }));
	}
}
