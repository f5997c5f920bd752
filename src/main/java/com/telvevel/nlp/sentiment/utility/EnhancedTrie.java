/*
 * Maps sequences of keys to values through a tree of nodes, each holding a lazily created child
 * map and an optional value. add walks or creates one node per key and stores the value on the
 * last; isExisting reports whether a sequence is a path at all, while getValue returns the value
 * at its end, which is null for paths that are only prefixes. The range overloads work on the
 * half-open slice keys[start, end) by indexing into the array.
 */
package com.telvevel.nlp.sentiment.utility;

import java.util.HashMap;

public class EnhancedTrie<KeyT, ValueT> {
	class Node {
		public HashMap<KeyT, EnhancedTrie<KeyT, ValueT>.Node> children = null;
		ValueT value = null;
		
		public Node() {
		}
		
		public void setvalue(ValueT value)
		{
			this.value = value;
		}
		
		public ValueT getNodeValue()
		{
			return value;
		}
		
		public EnhancedTrie<KeyT, ValueT>.Node findSubNode(KeyT key)
		{
			// A null key never matches, so a null token ends any lookup.
			return (key == null) ? null : ((children == null)? null : children.get(key));   
		}
		
		
		public EnhancedTrie<KeyT, ValueT>.Node addSubNode(KeyT key, ValueT value)
		{
			if(children == null) {
				children = new HashMap<KeyT, EnhancedTrie<KeyT, ValueT>.Node>();
			}
			EnhancedTrie<KeyT, ValueT>.Node node = findSubNode(key);
			// Returning the existing child without touching its value keeps the values of shorter
			// phrases when a longer phrase passes through them.
			if(node != null) {
				// key already present: reuse the existing child
				return node;
			}
			
			node = new Node();
			node.setvalue(value); 
			children.put(key, node);
			return node;
		}
		
		public void clean() {
		}
		
	}
	
	EnhancedTrie<KeyT, ValueT>.Node root=null; 
	
	public EnhancedTrie() {
		root = new EnhancedTrie<KeyT, ValueT>.Node();
	}
	
	// search one array
	public  boolean isExisting(KeyT[] keys)
	{
		if(keys == null || keys.length == 0){
			return false;
		}
		
		EnhancedTrie<KeyT, ValueT>.Node node = root;
		for(KeyT key: keys)
		{
			node = node.findSubNode(key);
			if(node==null) {
				return false;
			}
		}
				
		return true;
	}
	
	/**
	 * Checks whether keys[startPosition, endPosition) is a path in the trie.
	 */
	public boolean isExisting(KeyT[] keys, int startPosition, int endPosition)      
	{
		// Empty, out-of-bounds or reversed ranges count as absent rather than throwing.
		if(keys == null || keys.length == 0 || endPosition > keys.length || startPosition < 0 || startPosition >= endPosition)
			return false;
		
		EnhancedTrie<KeyT, ValueT>.Node node = root;
		
		for(int i=startPosition; i < endPosition; i++)
		{
			node = node.findSubNode(keys[i]);
			if(node == null) {
				return false;
			}
		}
		return true;
	}
	
	public ValueT getValue(KeyT[] keys)
	{
		if(keys == null || keys.length == 0){
			return null;
		}

		EnhancedTrie<KeyT, ValueT>.Node node = root;
		for(KeyT key: keys)
		{
			node = node.findSubNode(key);
			if(node==null) {
				return null;
			}
		}
		// An intermediate node reached here has no value, so the result is null.
		return node.getNodeValue();
	}
	
	public ValueT getValue(KeyT[] keys, int startPosition, int endPosition)
	{
		if(keys == null || keys.length == 0 || endPosition > keys.length || startPosition < 0 || startPosition >= endPosition)
			return null;
		
		EnhancedTrie<KeyT, ValueT>.Node node = root;
		
		for(int i = startPosition; i < endPosition; i++)
		{
			node = node.findSubNode(keys[i]);
			if(node == null) {
				return null;
			}
		}
		
		return node.getNodeValue();
	}
	
	public EnhancedTrie<KeyT, ValueT>  add(KeyT[] keys, ValueT value)
	{
		// A null or empty key array stores nothing and returns null instead of this.
		if(keys == null || keys.length == 0){
			return null;
		}
		
		EnhancedTrie<KeyT, ValueT>.Node node = root;
		
		for(KeyT key: keys)
		{
			node = node.addSubNode(key, null);
		}
		
		// Overwrites any earlier value, so a repeated sequence keeps the last one added.
		node.setvalue(value);
		
		return this;
	}
	
	public void clean()
	{
	}
	
}
