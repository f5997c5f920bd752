/*
 * Shared constants; INF seeds the learner's previous objective value.
 */
package com.telvevel.mllib.crf;

/**
 * 常量
 */
public interface Const {
	static final String VERSION = "1.0";
	static final double INF = 1e37;
}
