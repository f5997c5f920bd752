/*
 * Holds one clique of a node: its label offsets y, a group id, raw feature strings and the feature
 * indices made from them. Strings are set with setXstr, then turned into indices by
 * generateFvector through the trie or by a caller using clearFvector and addFeature; y fixes both
 * the key and the weight-block size.
 */
package com.telvevel.mllib.crf;

import java.util.ArrayList;
import java.util.List;

public class Clique {
	/**
	 * 特征索引列表
	 */
	private List<Integer> fvector = new ArrayList<Integer>();

	/**
	 * 原始特征字符串，用于生成特征索引
	 */
	private List<String> xStr = new ArrayList<String>();

	private int[] y;
	private int groupId;

	public Clique(Node node, int[] y, int groupId) {
		this.y = y;
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		return new StringBuilder("Clique [fvector=").append(fvector).append(", featureNum=").append(fvector.size())
				.append(", groupid=").append(groupId).append(", ySize=").append(y.length).append("]").toString();
	}

	public void addFeature(int feature) {
		fvector.add(feature);
	}

	public int getFeatureNum() {
		return fvector.size();
	}

	public int getGroupid() {
		return this.groupId;
	}

	/**
	 * Folds the labels at nodeIdx+y[k] into one base-tagNum number and skips offsets that fall
	 * before the sequence start. For example, with y={-1,0}, 3 tags and labels 2 then 1, the key
	 * goes 2, then 2*3+1=7.
	 */
	public int getKey(Sequence seq, int nodeIdx) {
		int key = 0;
		for (int k = 0; k < y.length; k++) {
			int j = nodeIdx + y[k];
			if (j >= 0) {
				key = key * seq.getTemplate().getTagNum() + seq.getY(j);
			}
		}
		return key;
	}

	public int getFeature(int k) {
		return fvector.get(k);
	}

	public void setXstr(List<String> lst) {
		xStr.clear();
		xStr.addAll(lst);
	}

	/**
	 * Appends to the existing fvector and drops strings the trie does not know (search returns
	 * -1).
	 */
	public void generateFvector(DoubleArrayTrie dat) {
		for (String str : xStr) {
			int index = dat.search(str);
			if (index > -1) {
				fvector.add(index);
			}
		}
	}

	public List<String> getXstr() {
		return xStr;
	}

	public void clearXstr() {
		xStr.clear();
	}

	/**
	 * One weight per label combination: 3 tags and two offsets give 3^2=9.
	 */
	public int getLambdaSize(int tagSize) {
		return MathUtil.pow(tagSize, y.length);
	}

	public void clearFvector() {
		fvector.clear();
	}

	public int[] getY() {
		return y;
	}

}
