/*
 * Tests the CRF code: learning the location NER model and tagging a sentence back, reading spans
 * from label sequences, constrained decoding, Viterbi checked against brute force for orders 0 to
 * 2, template grouping, reading training data, and a learner that must fail when its worker
 * throws.
 */
package com.telvevel.mllib.crf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;

import com.telvevel.mllib.crf.tagger.BECDISLabelTranslator;
import com.telvevel.mllib.crf.tagger.BEISOLabelTranslator;
import com.telvevel.mllib.crf.tagger.LocationNerTagger;
import com.telvevel.mllib.crf.tagger.Word;

public class CrfTest {

	private static final String NER = "data/crf/loc_ner";

	@Test
	public void testLearnThenTagBack() throws Exception {
		Model model = new CrfLearner().learn(NER + ".tpl", NER + ".txt");
		// The learned model must tag its own training data with accuracy exactly 1.0.
		assertEquals(1.0, new CrfLearner().testModel(model, new TrainingData(NER + ".txt")), 0.0);
		LocationNerTagger tagger = new LocationNerTagger(model);
		tagger.setIntrestingTag(Collections.singletonMap("LOC", new BEISOLabelTranslator()));
		List<Word> words = tagger.tag("我在上海工作");
		assertEquals(1, words.size());
		assertEquals("上海", words.get(0).getString("我在上海工作"));
		assertEquals(0, model.tag(new ArrayList<List<String>>()).length);
	}

	// O labels give no word and end a B span
	@Test
	public void testBecdisSkipsOutsideLabels() {
		String s = "在北京市和沪";
		// Labels 1 to 3 form one B-C-E span, 北京市, and label 5 is a single S span, 沪.
		List<Word> words = new BECDISLabelTranslator().tagSequence(new String[] { "O", "B-LOC", "C-LOC", "E-LOC", "O", "S-LOC" }, "LOC");
		assertEquals(2, words.size());
		assertEquals("北京市", words.get(0).getString(s));
		assertEquals("沪", words.get(1).getString(s));
	}

	@Test
	public void testTag2KeepsConstraints() throws Exception {
		Model model = ModelPersiter.load(new FileInputStream(NER + ".model"));
		List<List<String>> rows = new ArrayList<>();
		for (char c : "我在上海工作".toCharArray()) {
			rows.add(Arrays.asList(String.valueOf(c), "0"));
		}
		String[] free = model.tag(rows);
		assertEquals("B-LOC", free[2]);
		Map<Integer, String> con = new HashMap<>();
		// Constraints fix the tags at positions 0 and 4, and decoding fills in the rest around
		// them.
		con.put(0, "B-LOC");
		con.put(4, "S-LOC");
		String[] fixed = model.tag2(rows, con);
		assertEquals("B-LOC", fixed[0]);
		assertEquals("S-LOC", fixed[4]);
		// an unknown tag name constrains nothing
		assertArrayEquals(free, model.tag2(rows, Collections.singletonMap(2, "X")));
	}

	/**
	 * At each node the last order+1 tags, with positions before the start counted as tag 0, form a
	 * base-tagNum number p, which indexes that node's block of tagNum^(order+1) scores. Example
	 * with tagNum 3, order 1 and tags {2,1}: node 0 gives p = 2, index 2; node 1 gives p = 2*3+1 =
	 * 7, index 9+7 = 16.
	 */
	private static double score(int[] tags, double[] path, int tagNum, int order) {
		double s = 0;
		for (int i = 0; i < tags.length; i++) {
			int p = 0;
			for (int j = i - order; j <= i; j++) {
				p = p * tagNum + (j < 0 ? 0 : tags[j]);
			}
			s += path[i * MathUtil.pow(tagNum, order + 1) + p];
		}
		return s;
	}

	@Test
	public void testViterbiMatchesExhaustiveSearch() {
		Random r = new Random(7);
		int tagNum = 3, nodeNum = 4;
		for (int order = 0; order <= 2; order++) {
			// pathNum is 3, 9 and 27 for orders 0, 1 and 2, and the Viterbi takes pathNum/tagNum
			// and pathNum.
			int pathNum = MathUtil.pow(tagNum, order + 1);
			double[] path = new double[nodeNum * pathNum];
			for (int i = 0; i < path.length; i++) {
				path[i] = r.nextGaussian();
			}
			Viterbi v = new Viterbi(pathNum / tagNum, pathNum);
			double max = Double.NEGATIVE_INFINITY, maxCon = max;
			// All 3^4 = 81 sequences are enumerated, with base-3 digit i of c as the tag at node
			// i; maxCon keeps the best score among sequences with tag 2 at node 1.
			for (int c = 0; c < MathUtil.pow(tagNum, nodeNum); c++) {
				int[] tags = new int[nodeNum];
				for (int i = 0, k = c; i < nodeNum; i++, k /= tagNum) {
					tags[i] = k % tagNum;
				}
				max = Math.max(max, score(tags, path, tagNum, order));
				maxCon = tags[1] == 2 ? Math.max(maxCon, score(tags, path, tagNum, order)) : maxCon;
			}
			assertEquals(max, score(v.getBestPath(nodeNum, path), path, tagNum, order), 1e-9);
			Map<Integer, Integer> con = new HashMap<>();
			con.put(1, 2);
			// The constrained result must equal the best score with tag 2 at node 1, so a null
			// entry leaves node 2 free.
			con.put(2, null);
			int[] best = v.getBestPath2(nodeNum, path, con);
			assertEquals(2, best[1]);
			assertEquals(maxCon, score(best, path, tagNum, order), 1e-9);
		}
	}

	@Test
	public void testOneItemTemplateEndsItsGroup() throws Exception {
		Template t = Template.readFromString("%x[0,0]%y[0]\n");
		t.setGroup(2);
		assertNotNull(t.getGroup(0));
	}

	@Test
	public void testLastSequenceNeedsNoBlankLine() throws Exception {
		File f = File.createTempFile("crf", ".txt");
		f.deleteOnExit();
		// The second sequence ends the file with no newline and must still count as a sequence.
		Files.write(f.toPath(), "a\tX\n\nb\tY".getBytes(StandardCharsets.UTF_8));
		TrainingData data = new TrainingData(f.getPath());
		assertEquals(2, data.getSeqCount());
		assertArrayEquals(new String[] { "X", "Y" }, data.getTags());
	}

	// an order-0 template breaks the worker; the learner must fail, not wait for ever
	@Test(timeout = 10000, expected = IllegalStateException.class)
	public void testLearnerFailsWhenWorkerThrows() throws Exception {
		new CrfLearner().learn(Template.readFromString("%x[0,0]%y[0]\n"), new TrainingData(NER + ".txt"));
	}
}
