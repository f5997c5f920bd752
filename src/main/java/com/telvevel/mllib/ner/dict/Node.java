/*
 * Trie node for WordTrie. It holds children keyed by token in a HashMap created on the first
 * addLink, plus an optional WordPtr for an entry stored at that node. A node with no map is a
 * leaf.
 */
package com.telvevel.mllib.ner.dict;

import com.telvevel.mllib.crf.tagger.PosFreqChain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Node {

	/**
	 * Counts addLink calls, including ones that replace an existing key, so it can exceed the
	 * number of children.
	 */
	private int linkSize ;
	private Map<String,Node> link = null ;
	private WordPtr wordptr ;
	
	/**
	 * Wraps the tokens in a WordPtr whose chain starts with a single entry for pos at freq.
	 */
	public Node(List<String> words, String pos, double freq){
		this.wordptr = new WordPtr(words,freq,new PosFreqChain(pos, freq));
	}
	
	
	public Node(){
	}
	
	public Node(WordPtr ptr){
		this.wordptr = ptr ;
	}
	
	/**
	 * @return true when the node has linked children.
	 */
	public boolean hasLinks(){
		if(this.link != null){
			return true ;
		}
		return false ;
	}
	
	public Node getLink(String s) {
		if(this.link == null){
			return null ;
		}
		return this.link.get(s) ;	
	}
	
	public void addLink(String s,Node node){
		if(this.link == null){
			this.link = new HashMap<String,Node>();
		}
		this.link.put(s, node);
		linkSize++ ;
	}
	
	public WordPtr getWordptr() {
		return this.wordptr ;
	}
	
	public void setWordptr(WordPtr ptr){
		this.wordptr = ptr ;
	}
	
	public int getLinkSize() {
		return linkSize;
	}
		
}
