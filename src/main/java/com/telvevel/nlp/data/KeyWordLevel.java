/*
 * Turns a decimal label into a keyword level, with 0 to 3 matching a constant and any other number
 * giving NotKeyword.
 */
package com.telvevel.nlp.data;

public enum KeyWordLevel {
	
	NotKeyword(0),
	LEVEL_1(1),
	LEVEL_2(2),
	LEVEL_3(3)
	;
	
	private int value;
	
	private KeyWordLevel(int v)
	{
		this.value = v;
	}

	public int getValue() {
		return value;
	}

	/**
	 * A non-numeric label makes Integer.parseInt throw NumberFormatException.
	 */
	public static KeyWordLevel parse(String label) {
		return KeyWordLevel.valueOf(Integer.parseInt(label));
	}
	
	private static KeyWordLevel valueOf(int v)
	{
		if (v == 0)
		{
			return NotKeyword;
		}
		else if (v == 1)
		{
			return LEVEL_1;
		}
		else if (v == 2)
		{
			return LEVEL_2;
		}
		else if (v == 3)
		{
			return LEVEL_3;
		}
		else
		{
			return NotKeyword;
		}
	}
}
