/*
 * Scores entity tagging per tag from (expected, predicted) word pairs passed to updateScores. It
 * counts expected and predicted words per tag and counts a pair as correct only when both words
 * have the same left, right and tag. Precision is correct/predicted, recall is correct/expected
 * and F is their harmonic mean, computed per tag or pooled over all tags.
 */
package com.telvevel.mllib.ner;

import com.telvevel.mllib.crf.tagger.Word;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FMeasure {
	private Map<String, Integer> predicted = new HashMap<String, Integer>();
	private Map<String, Integer> expected = new HashMap<String, Integer>();
	private Map<String, Integer> correct = new HashMap<String, Integer>();

	private Set<String> tags = new HashSet<String>();

	/**
	 * The tag must be one in getTags; for any other tag, unboxing the null count throws.
	 */
	public double getPrecision(String tag) {
		return predicted.get(tag) > 0 ? (double)correct.get(tag) / predicted.get(tag) : 0;
	}

	/**
	 * Pools counts rather than averaging per-tag scores: tag A with 3 correct of 4 predicted and
	 * tag B with 1 of 6 give 4/10 = 0.4.
	 */
	public double getPrecision() {
		int pSum = 0;
		int cSum = 0;
		for(String t : tags) {
			pSum += predicted.get(t);
			cSum += correct.get(t);
		}

		return pSum > 0 ? (double)cSum / pSum : 0;
	}

	public double getRecall(String tag) {
		return expected.get(tag) > 0 ? (double)correct.get(tag) / expected.get(tag) : 0;
	}

	public double getRecall() {
		int eSum = 0;
		int cSum = 0;
		for(String t : tags) {
			eSum += expected.get(t);
			cSum += correct.get(t);
		}

		return eSum > 0 ? (double)cSum / eSum : 0;
	}

	public double getFMeasure(String tag) {
		double p = getPrecision(tag);
		double r = getRecall(tag);
		return getFMeasure(p, r);
	}

	public double getFMeasure() {
		double p = getPrecision();
		double r = getRecall();
		return getFMeasure(p, r);
	}

	/**
	 * For example, p = 0.5 and r = 1 give 2 * 0.5 / 1.5 ≈ 0.667. When p and r are both 0, it
	 * returns -1.
	 */
	private double getFMeasure(double p, double r) {
		if(p + r > 0) {
			return 2 * (p * r) / (p + r);
		}
		return -1;
	}

	public void updateScores(Word expect, Word prediction) {
		if(expect == null && prediction == null) {
			return;
		}

		String expectTag = null;
		String predictTag = null;

		if(expect != null) {
			expectTag = expect.getPos();
			addToTags(expectTag);
			expected.put(expectTag, expected.get(expectTag) + 1);
		}

		if(prediction != null) {
			predictTag = prediction.getPos();
			addToTags(predictTag);
			predicted.put(predictTag, predicted.get(predictTag) + 1);
		}

		// A prediction with the right span but another tag adds to predicted for its own tag and
		// expected for the other tag, but not to correct.
		if(expect != null && prediction != null
				&& expect.getLeft() == prediction.getLeft()
				&& expect.getRight() == prediction.getRight()
				&& expectTag.equals(predictTag)) {
			correct.put(expectTag, correct.get(expectTag) + 1);
		}

	}

	/**
	 * Sets all three counters to zero on a tag's first appearance, so the get() + 1 updates never
	 * unbox null.
	 */
	private void addToTags(String tag) {
		if(!tags.contains(tag)) {
			tags.add(tag);
			expected.put(tag, 0);
			predicted.put(tag, 0);
			correct.put(tag, 0);
		}
	}

	public Set<String> getTags() {
		return tags;
	}
}
