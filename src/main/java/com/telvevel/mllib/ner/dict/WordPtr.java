package com.telvevel.mllib.ner.dict;

import com.telvevel.mllib.crf.tagger.PosFreqChain;

import java.util.List;

public class WordPtr {
	private List<String> words ;  
	private double freq ;
	private PosFreqChain posfreq ; // Use a chain to save probability of this word being it's Pos  
	
	public WordPtr(List<String> ws,double f,PosFreqChain pf){
		this.words = ws ;
		this.freq = f ;
		this.posfreq = pf ;
	}
	
	public List<String> getWord(){
		return this.words ;
	}
	
	public PosFreqChain getPosfreq(){
		return this.posfreq ;
	}
	
	/**
	 * As WordTrie.insert uses it, every frequency added here is also added to one chain entry, so
	 * the total equals the chain's sum.
	 */
	public void increaseFreq(double f){
		this.freq += f ;
	}
	
	public void setPosfreq(PosFreqChain pf){
		this.posfreq = pf ;
	}
	
	public double getFreq(){
		return this.freq ;
	}
}
