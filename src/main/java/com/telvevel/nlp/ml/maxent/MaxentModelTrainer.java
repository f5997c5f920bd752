package com.telvevel.nlp.ml.maxent;

import java.util.Arrays;

/**
 * Trains a MaxentModel by Generalized Iterative Scaling over the events of an EventsIndexer, each
 * event weighted by its seen count. Only the (feature, outcome) pairs that occur in training get
 * a weight. Training stops when the log-likelihood gains less than LL_TOLERANCE in an iteration,
 * or after maxIterations.
 */
public class MaxentModelTrainer {
	private static final double LL_TOLERANCE = 1e-4;

	private int maxIterations = 100;
	private MaxentModel model;

	public void setMaxIterations(int maxIterations) {
		this.maxIterations = maxIterations;
	}

	/**
	 * Call after indexer.mergeAndSort(), which folds repeated features into values. An event
	 * without values counts each feature once.
	 */
	public void train(EventsIndexer indexer) {
		int numEvents = indexer.getNumEvents();
		int[][] contexts = indexer.getContexts();
		int[] outcomeList = indexer.getOutcomeList();
		int[] seen = indexer.getNumTimesEventsSeen();
		String[] predLabels = indexer.getPredLabels().clone();
		String[] outcomeLabels = indexer.getOutcomeLabels().clone();
		int numPreds = predLabels.length;
		int numOutcomes = outcomeLabels.length;

		int[][] values = new int[numEvents][];
		for (int e = 0; e < numEvents; e++) {
			values[e] = indexer.getValue(e);
			if (values[e] == null) {
				values[e] = new int[contexts[e].length];
				Arrays.fill(values[e], 1);
			}
		}

		// The GIS correction constant is the largest summed feature value of any event.
		double[][] observedAll = new double[numPreds][numOutcomes];
		double correction = 0;
		for (int e = 0; e < numEvents; e++) {
			double sum = 0;
			for (int j = 0; j < contexts[e].length; j++) {
				observedAll[contexts[e][j]][outcomeList[e]] += seen[e] * values[e][j];
				sum += values[e][j];
			}
			correction = Math.max(correction, sum);
		}

		int[][] predOutcomes = new int[numPreds][];
		double[][] observed = new double[numPreds][];
		double[][] params = new double[numPreds][];
		for (int p = 0; p < numPreds; p++) {
			int n = 0;
			for (int o = 0; o < numOutcomes; o++) {
				if (observedAll[p][o] > 0) {
					n++;
				}
			}
			predOutcomes[p] = new int[n];
			observed[p] = new double[n];
			params[p] = new double[n];
			n = 0;
			for (int o = 0; o < numOutcomes; o++) {
				if (observedAll[p][o] > 0) {
					predOutcomes[p][n] = o;
					observed[p][n] = observedAll[p][o];
					n++;
				}
			}
		}

		double[] probs = new double[numOutcomes];
		double prevLL = 0;
		for (int it = 0; it < maxIterations; it++) {
			double[][] expected = new double[numPreds][];
			for (int p = 0; p < numPreds; p++) {
				expected[p] = new double[predOutcomes[p].length];
			}
			double ll = 0;
			for (int e = 0; e < numEvents; e++) {
				eval(contexts[e], values[e], predOutcomes, params, probs);
				ll += seen[e] * Math.log(probs[outcomeList[e]]);
				for (int j = 0; j < contexts[e].length; j++) {
					int p = contexts[e][j];
					for (int k = 0; k < predOutcomes[p].length; k++) {
						expected[p][k] += seen[e] * values[e][j] * probs[predOutcomes[p][k]];
					}
				}
			}
			// The weights that gave ll are kept: no update follows the last evaluation.
			if (it > 0 && ll - prevLL < LL_TOLERANCE) {
				break;
			}
			prevLL = ll;
			for (int p = 0; p < numPreds; p++) {
				for (int k = 0; k < predOutcomes[p].length; k++) {
					params[p][k] += Math.log(observed[p][k] / expected[p][k]) / correction;
				}
			}
		}

		model = new MaxentModel(outcomeLabels, predLabels, predOutcomes, params);
	}

	/**
	 * Fills probs with p(outcome | event) under the current weights.
	 */
	private static void eval(int[] context, int[] value, int[][] predOutcomes,
			double[][] params, double[] probs) {
		Arrays.fill(probs, 0);
		for (int j = 0; j < context.length; j++) {
			int p = context[j];
			for (int k = 0; k < predOutcomes[p].length; k++) {
				probs[predOutcomes[p][k]] += value[j] * params[p][k];
			}
		}
		double max = probs[0];
		for (double s : probs) {
			max = Math.max(max, s);
		}
		double sum = 0;
		for (int o = 0; o < probs.length; o++) {
			probs[o] = Math.exp(probs[o] - max);
			sum += probs[o];
		}
		for (int o = 0; o < probs.length; o++) {
			probs[o] /= sum;
		}
	}

	public MaxentModel getModel() {
		return model;
	}
}
