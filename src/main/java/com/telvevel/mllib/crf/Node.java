package com.telvevel.mllib.crf;

import java.util.ArrayList;
import java.util.List;

/**
 * The node of a Sequence, every node has some cliques.<br>
 * 标记结点，包含了给定序列给定位置的所有的CRF团信息，例如观测特征。
 * 
 * */
public class Node {

	/**
	 * vertex clique & edge clique<br>
	 * 标记这个结点是哪个团的顶点或哪个团的边。
	 * 
	 * */
	private int vertexClique = -1;
	private int edgeClique = -1;
	
	/**
	 * 属于哪个序列
	 * */
	private Sequence seq;
	
	/**
	 * 该结点属于哪个位置
	 * */
	private int sn = -1;
	
	/** the key for this node;<br>
	 * 该结点的objs组合编码，以实现快速计算Fi(yt-1,yt,x,t)
	 * */
	private int key = 0;
	
	/**
	 * cliques.
	 * */
	private List<Clique> cliques = new ArrayList<Clique>();

	
	@Override
	public String toString() {
		return "Node [clique_num=" + cliques.size() + ", key=" + key
				+ ", cliques=" + cliques + "]";
	}

	public Node(Sequence seq, int sn) {
		this.seq = seq;
		this.sn = sn;
	}


	/** 
	 * setkey().<br>
	 * 设定当前nod的索引值，也就是当前nod标注group的objs值。 <br>
	 * (关键) 
	 * The key is implementation objs hash method.<br>
	 * */
	public void setKey() {
		// Key packs the tags at positions sn-order..sn into one base-tagNum number, skipping
		// positions before 0. Example: order 1, tagNum 3, y[sn-1]=2, y[sn]=1 gives 2*3+1 = 7. At
		// sn=0 only y[0] counts. Key is added onto its current value, not reset here.
		int order = seq.getTemplate().getOrder();

		// 针对当前位置及其前order个位置的标注
		for (int j = sn - order; j <= sn;j++) {
			if (j >= 0) { 
				key = key * seq.getTemplate().getTagNum() + seq.getY(j); 
			}
		}
	}

	/**
	 * 添加一个clique.
	 * @param c
	 */
	public void addClique(Clique c) {
		cliques.add(c);
		// A clique with one y offset is the vertex clique and any other is the edge clique. A
		// later clique of the same kind replaces the stored index.
		if (c.getY().length == 1) {
			vertexClique = cliques.size() - 1;
		} else {
			edgeClique = cliques.size() - 1;
		}
	}
	
	public Clique getClique(int j) {
		return cliques.get(j);
	}

	public int getKey() {
		return key;
	}

	public int getCliqueNum() {
		return cliques.size();
	}

	public int getSn() {
		return sn;
	}

	/**
	 * getVertexClique.<br>
	 * @return vertex clique
	 * */
	public Clique getVertexClique() {
		// Null when no single-y clique was added for this position.
		if (vertexClique != -1) {
			return cliques.get(vertexClique);
		}

		return null;
	}
	
	/**
	 * getEdgeClique.<br>
	 * @return edge clique
	 * */
	public Clique getEdgeClique() {
		// edge clique is just used for calculating transition parameter
		if (edgeClique != -1) {
			return cliques.get(edgeClique);
		}

		return null;
	}

	/**
	 * 获取transition obj.
	 * @return num or -1
	 * */
	public int getTransit() {

		// Stays -1 when this node has no edge clique.
		int transit = -1;

		Clique c = getEdgeClique();
		if (c != null) {
			// one clique has one edge clique
			transit = c.getFeature(0);
		}

		return transit;
	}
	
	public int getFeatureNum() {
		int featureNum = 0;

		Clique c = getVertexClique();
		if (c != null) {
			// one clique has one vertex clique
			featureNum = c.getFeatureNum();
		}

		return featureNum;
	}
	
	/**
	 * -1 when there is no vertex clique; otherwise whatever the vertex clique returns for k.
	 */
	public int getFeature(int k) {

		int feature = -1;

		Clique c = getVertexClique();
		if (c != null) {
			// one clique has one vertex clique
			feature = c.getFeature(k);
		}

		return feature;
	}
}
