/*
 * Singly linked node holding a pos label and a frequency that increaseFreq adds to; callers link
 * nodes with setNext.
 */
package com.telvevel.mllib.crf.tagger;

public class PosFreqChain 
{
	private String pos;
	private double freq;
	private PosFreqChain next;
	
	public PosFreqChain(String pos,double freq)
	{
		this.pos = pos;
		this.freq = freq;
	}
	
	public String getPos() 
	{
		return pos;
	}

	public double getFreq() 
	{
		return freq;
	}

	public PosFreqChain getNext()
	{
		return next;
	}

	public void increaseFreq(double f) 
	{
		this.freq += f;
	}
	

	public void setNext(PosFreqChain posfreq) 
	{
		this.next=posfreq;
	}


}
