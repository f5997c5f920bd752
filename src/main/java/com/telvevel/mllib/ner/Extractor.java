/*
 * One feature function: given the token list and a position, returns the feature string for the
 * token at that position.
 */
package com.telvevel.mllib.ner;

import java.io.Serializable;
import java.util.List;

public interface Extractor extends Serializable{
	public String extract(List<String> context, int i);
}
