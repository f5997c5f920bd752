package com.telvevel.mllib.text.nlp.processor.doc;

/**
 * To test if input character is a foreign character.
 *
 */
public interface ForeignCharacter {
	/**
	 * @param charCode char
	 * @return return true if foreign character, else false
	 */
	public boolean isForeignCharacter(char charCode);
}
