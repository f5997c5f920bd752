/*
 * Computes vector math on sparse vectors held as maps from key to component, where an absent key
 * counts as zero.
 */
package com.telvevel.mllib.text.nlp.common.util;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for basic vector computation.
 *
 */
public class VectorCalculator {

	/**
	 * An empty map gives a length of 0.0.
	 */
	public static double computeVectorLength(Map<String, Double> vector) {
		// compute the length of the vector
		double sum = 0.0;
		for (double value : vector.values())
			sum += value * value;
		return Math.sqrt(sum);
	}

	public static float computeProduct(Map<Integer, Double> a, Map<Integer, Double> b) {
		Set<Integer> resSet = new HashSet<Integer>();
		Set<Integer> setA = a.keySet();
		Set<Integer> setB = b.keySet();
		resSet.addAll(setA);
		// Copying into resSet keeps the key set views from removing entries out of a; intersecting
		// skips keys present in only one map, so a={1:2.0,3:1.0} and b={3:4.0} give 4.0.
		resSet.retainAll(setB);

		float sum = 0.0f;

		for (Integer key : resSet) {
			// The compound assignment narrows each double product to float as it accumulates.
			sum += a.get(key) * b.get(key);
		}

		return sum;

	}
}
