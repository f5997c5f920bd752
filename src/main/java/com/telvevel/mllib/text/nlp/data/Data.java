package com.telvevel.mllib.text.nlp.data;

/**
 * Interface for data.
 *
 */
public interface Data {

}
