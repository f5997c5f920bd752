package com.telvevel.mllib.crf;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Feature dictionary of the training data. Every feature string keeps the label keys it was seen
 * with; after shrinking, each kept string owns a block of weights, one per label combination of
 * its clique (tagNum for %y[0], tagNum^2 for %y[-1]%y[0]).
 */
public class Xindexer {

	/**
	 * Kept in ascending String order, the order DoubleArrayTrie.build needs.
	 */
	private final Map<String, Feature> features = new TreeMap<String, Feature>();
	private int nextIndex = 0;

	public Xindexer(List<Sequence> sequences, int tagNum) {
		for (Sequence seq : sequences) {
			for (int i = 0; i < seq.getNodeNum(); i++) {
				Node nod = seq.getNode(i);
				for (int k = 0; k < nod.getCliqueNum(); k++) {
					Clique cli = nod.getClique(k);
					for (String x : cli.getXstr()) {
						Feature f = features.get(x);
						if (f == null) {
							f = new Feature(x, cli.getLambdaSize(tagNum));
							features.put(x, f);
						}
						f.addY(cli.getKey(seq, i));
					}
				}
			}
		}
	}

	/**
	 * Drops labels seen at most freqThresh times, removes strings left with no label, then gives
	 * the kept strings their weight blocks in string order.
	 */
	public void shrinkFeature(int freqThresh) {
		nextIndex = 0;
		for (Iterator<Feature> it = features.values().iterator(); it.hasNext();) {
			Feature f = it.next();
			f.shrink(freqThresh);
			if (f.getFreq() == 0) {
				it.remove();
			} else {
				f.setIndex(nextIndex);
				nextIndex += f.getMaxYSize();
			}
		}
	}

	/**
	 * Number of kept feature strings.
	 */
	public int size() {
		return features.size();
	}

	/**
	 * Total number of weights.
	 */
	public int getNextIndex() {
		return nextIndex;
	}

	/**
	 * Start index of the string's weight block, or -1 when the string is unknown or was removed.
	 */
	public int getIndex(String xStr) {
		Feature f = features.get(xStr);
		return f == null ? -1 : f.getIndex();
	}

	/**
	 * Appends the kept strings, sorted and distinct, with their start indices.
	 */
	public void fetchXstrWithIndex(List<String> xList, List<Integer> indexList) {
		for (Feature f : features.values()) {
			xList.add(f.getxStr());
			indexList.add(f.getIndex());
		}
	}
}
