package com.telvevel.nlp.ml.maxent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A maximum-entropy classifier: each feature holds weights for the outcomes it was seen with in
 * training, and an outcome scores the sum of the weights of the features given. Made by
 * MaxentModelTrainer, or empty until load fills it.
 * <p>
 * File format, gzip-compressed DataOutputStream: int outcome count, each outcome label (UTF);
 * int feature count, then for each feature its label (UTF), int weight count and that many
 * (int outcome index, double weight) pairs.
 */
public class MaxentModel {
	private String[] outcomeLabels = new String[0];
	private Map<String, Integer> predIdxMap = new HashMap<>();
	private String[] predLabels = new String[0];
	// For feature k, predOutcomes[k][j] is an outcome index and predParams[k][j] its weight.
	private int[][] predOutcomes = new int[0][];
	private double[][] predParams = new double[0][];

	public MaxentModel() {
	}

	MaxentModel(String[] outcomeLabels, String[] predLabels, int[][] predOutcomes,
			double[][] predParams) {
		set(outcomeLabels, predLabels, predOutcomes, predParams);
	}

	private void set(String[] outcomeLabels, String[] predLabels, int[][] predOutcomes,
			double[][] predParams) {
		this.outcomeLabels = outcomeLabels;
		this.predLabels = predLabels;
		this.predOutcomes = predOutcomes;
		this.predParams = predParams;
		predIdxMap = new HashMap<>();
		for (int k = 0; k < predLabels.length; k++) {
			predIdxMap.put(predLabels[k], k);
		}
	}

	/**
	 * Returns the outcome with the highest score, the first one on a tie. A feature given twice
	 * counts twice; null and unknown features are ignored. Returns null when the model has no
	 * outcomes.
	 */
	public String predict(String[] features) {
		if (outcomeLabels.length == 0) {
			return null;
		}
		double[] scores = new double[outcomeLabels.length];
		for (String feature : features) {
			if (feature == null) {
				continue;
			}
			Integer k = predIdxMap.get(feature);
			if (k == null) {
				continue;
			}
			for (int j = 0; j < predOutcomes[k].length; j++) {
				scores[predOutcomes[k][j]] += predParams[k][j];
			}
		}
		int best = 0;
		for (int o = 1; o < scores.length; o++) {
			if (scores[o] > scores[best]) {
				best = o;
			}
		}
		return outcomeLabels[best];
	}

	/**
	 * Replaces this model with the one read from in, and closes in.
	 */
	public void load(InputStream in) throws IOException {
		try (DataInputStream dis = new DataInputStream(new GZIPInputStream(in))) {
			String[] outcomes = new String[dis.readInt()];
			for (int o = 0; o < outcomes.length; o++) {
				outcomes[o] = dis.readUTF();
			}
			String[] preds = new String[dis.readInt()];
			int[][] outs = new int[preds.length][];
			double[][] params = new double[preds.length][];
			for (int k = 0; k < preds.length; k++) {
				preds[k] = dis.readUTF();
				int n = dis.readInt();
				outs[k] = new int[n];
				params[k] = new double[n];
				for (int j = 0; j < n; j++) {
					outs[k][j] = dis.readInt();
					params[k][j] = dis.readDouble();
				}
			}
			set(outcomes, preds, outs, params);
		}
	}

	public void persist(String path) throws IOException {
		try (DataOutputStream dos = new DataOutputStream(new GZIPOutputStream(
				new FileOutputStream(path)))) {
			dos.writeInt(outcomeLabels.length);
			for (String outcome : outcomeLabels) {
				dos.writeUTF(outcome);
			}
			dos.writeInt(predLabels.length);
			for (int k = 0; k < predLabels.length; k++) {
				dos.writeUTF(predLabels[k]);
				dos.writeInt(predOutcomes[k].length);
				for (int j = 0; j < predOutcomes[k].length; j++) {
					dos.writeInt(predOutcomes[k][j]);
					dos.writeDouble(predParams[k][j]);
				}
			}
		}
	}
}
