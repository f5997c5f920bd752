/*
 * Declares one no-argument, void parse step for an implementing type to supply.
 */
package com.telvevel.nlp.data;

public interface NlpParsable {
	public void parse( );
}
