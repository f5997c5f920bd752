/*
 * One base/check cell of a double-array trie, written and read as the text "base,check".
 */
package com.telvevel.mllib.crf;

public class DataT implements Persistable<DataT> {
	private int base;
	private int check;
	
	public int getBase() {
		return base;
	}

	public int getCheck() {
		return check;
	}

	@Override
	public String toString() {
		return new StringBuilder("Data_t [base=").append(base).append(", check=").append(check).append("]").toString();
	}

	@Override
	public String toText() {
		return new StringBuilder(base + "").append(",").append(check).toString();
	}

	@Override
	public void parseText(String text) {
		// Needs at least two comma-separated integers; for example, "5,-1" gives base 5 and check
		// -1. Non-numeric text throws NumberFormatException, and text without a comma throws
		// ArrayIndexOutOfBoundsException.
		String[] arr = text.split(",");
		int base =  Integer.parseInt(arr[0]); 
		int check = Integer.parseInt(arr[1]); 
		
		this.base = base;
		this.check = check;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public void setCheck(int check) {
		this.check = check;
	}
}
