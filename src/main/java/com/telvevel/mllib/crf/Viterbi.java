package com.telvevel.mllib.crf;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Best tag path over the lattice built by Model.buildLattice. Node i owns the pathNum scores from
 * path[i * pathNum]; path number p holds the tags of positions i-order..i as base-tagNum digits,
 * the current tag lowest. A state is the last order tags, p % nodeAnum, and p / tagNum is the
 * state it comes from. Positions before 0 count as tag 0. Buffers are made per call, so one
 * instance can serve several threads.
 */
public class Viterbi {

	private final int nodeAnum;
	private final int pathNum;
	private final int tagNum;

	public Viterbi(int nodeAnum, int pathNum) {
		this.nodeAnum = nodeAnum;
		this.pathNum = pathNum;
		this.tagNum = pathNum / nodeAnum;
	}

	public int[] getBestPath(int nodeNum, double[] path) {
		return bestPath(nodeNum, path, new boolean[nodeNum][]);
	}

	/**
	 * con fixes the tag index at some positions; null values are ignored.
	 */
	public int[] getBestPath2(int nodeNum, double[] path, Map<Integer, Integer> con) {
		boolean[][] allowed = new boolean[nodeNum][];
		for (Map.Entry<Integer, Integer> e : con.entrySet()) {
			if (e.getValue() != null) {
				allowed[e.getKey()] = new boolean[tagNum];
				allowed[e.getKey()][e.getValue()] = true;
			}
		}
		return bestPath(nodeNum, path, allowed);
	}

	/**
	 * con lists the tag indices allowed at some positions; null entries are ignored.
	 */
	public int[] getBestPath(int nodeNum, double[] path, Map<Integer, List<Integer>> con) {
		boolean[][] allowed = new boolean[nodeNum][];
		for (Map.Entry<Integer, List<Integer>> e : con.entrySet()) {
			for (Integer t : e.getValue()) {
				if (t != null) {
					if (allowed[e.getKey()] == null) {
						allowed[e.getKey()] = new boolean[tagNum];
					}
					allowed[e.getKey()][t] = true;
				}
			}
		}
		return bestPath(nodeNum, path, allowed);
	}

	/**
	 * allowed[i] null leaves position i free.
	 */
	private int[] bestPath(int nodeNum, double[] path, boolean[][] allowed) {
		int[] best = new int[nodeNum];
		if (nodeNum == 0) {
			return best;
		}
		int[][] back = new int[nodeNum][nodeAnum];
		double[] delta = new double[nodeAnum];
		Arrays.fill(delta, Double.NEGATIVE_INFINITY);
		delta[0] = 0.0;
		for (int i = 0; i < nodeNum; i++) {
			double[] next = new double[nodeAnum];
			Arrays.fill(next, Double.NEGATIVE_INFINITY);
			for (int p = 0; p < pathNum; p++) {
				if (allowed[i] != null && !allowed[i][p % tagNum]) {
					continue;
				}
				double score = delta[p / tagNum] + path[i * pathNum + p];
				int s = p % nodeAnum;
				if (score > next[s]) {
					next[s] = score;
					back[i][s] = p;
				}
			}
			delta = next;
		}

		int s = 0;
		for (int k = 1; k < nodeAnum; k++) {
			if (delta[k] > delta[s]) {
				s = k;
			}
		}
		for (int i = nodeNum - 1; i >= 0; i--) {
			int p = back[i][s];
			best[i] = p % tagNum;
			s = p / tagNum;
		}
		return best;
	}
}
