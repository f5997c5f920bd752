/*
 * Pairs nested string feature columns x with integer labels y, holding both by reference.
 */
package com.telvevel.mllib.crf;

import java.util.List;

class DataPair {
	private List<List<List<String>>> x;
	private List<Integer> y;

	public DataPair(List<List<List<String>>> x, List<Integer> y) {
		this.x = x;
		this.y = y;
	}

	public List<List<List<String>>> getX() {
		return x;
	}

	public List<Integer> getY() {
		return y;
	}
}
