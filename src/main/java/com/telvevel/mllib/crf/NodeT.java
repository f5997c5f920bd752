/*
 * Immutable holder of four ints (begin, end, depth, pos), set once by the constructor and read
 * back only through getters, with no other behavior.
 */
package com.telvevel.mllib.crf;

public class NodeT {
	
	/**
	 * begin & end
	 * */
	private int begin;
	private int end;
	
	/**
	 * depth & pos
	 * */
	private int depth;
	private int pos;
	
	public NodeT(int begin, int end, int depth, int pos) {
		this.begin = begin;
		this.end = end;
		this.depth = depth;
		this.pos = pos;
	}

	public int getBegin() {
		return begin;
	}

	public int getEnd() {
		return end;
	}

	public int getDepth() {
		return depth;
	}

	public int getPos() {
		return pos;
	}

}
