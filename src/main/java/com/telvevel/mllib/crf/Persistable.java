package com.telvevel.mllib.crf;

/**
 * Pairs toText with parseText so an object can be stored as text and rebuilt.
 */
public interface Persistable<T> {
	
	/**
	 * convert to text for persist
	 * @return persistent text
	 */
	String toText();
	
	/**
	 * parse the persistent text into this obj
	 * @param persistent
	 */
	void parseText(String persistent);

}
