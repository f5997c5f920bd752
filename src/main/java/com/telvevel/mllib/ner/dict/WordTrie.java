package com.telvevel.mllib.ner.dict;

import com.telvevel.mllib.crf.tagger.PosFreqChain;
import com.telvevel.mllib.crf.tagger.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * Trie Structure (prefix tree)
 * With careful generating, many branches will have no children.
 */
public class WordTrie {
	
	private Node root;
	
	public WordTrie(){
	}
	
	/**
	 * Insert a word into the trie
	 * 
	 * @param pos the part of speech.
	 * @param freq the frequency that this word is the POS.
	 */
	public void insert(List<String> words,String pos,double freq){
		//treat "\0" as terminate character in RIS (Right Information Set)
		if(words == null){
			return ;
		}
		if(root == null){
			List<String> terminated = new ArrayList<String>() ;
			terminated.addAll(words) ;
			terminated.add("\u0000") ;
			this.root = new Node(terminated,pos,freq);
			return ;
		}
		Node p = root ;
		Node parent = null ;
		
		int i = 0 ;
		
		for(; i < words.size() 
				&& p != null 
				&& p.hasLinks() ; 
				p = p.getLink(words.get(i)) ,i++){
			parent = p ;
		}
		
		// If p is null, old word structure match a prefix of new words.
		// Create a new node and leave all remaining chars	in the nodes.
		// i was incremented after the failed lookup, so words.get(i - 1) is the missing key.
		if(p == null){
			p = parent ;
			List<String> terminated = new ArrayList<String>() ;
			terminated.addAll(words) ;
			terminated.add("\u0000") ;
			p.addLink(words.get(i-1),new Node( terminated,pos,freq));
		}else{
			// All of words was used up on an inner node: the word hangs under its "\0" link
			if(p.hasLinks()){
				if(p.getLink("\u0000") == null){
					List<String> terminated = new ArrayList<String>() ;
					terminated.addAll(words) ;
					terminated.add("\u0000") ;
					p.addLink("\u0000", new Node(terminated,pos,freq));
					return ;
				}
				p = p.getLink("\u0000") ;
			}
			// A word has been contained in the tree
			WordPtr existing = p.getWordptr() ; 
			if(existing != null){
				// The stored word carries the "\0" terminator, words does not
				if(existing.getWord().subList(0, existing.getWord().size() - 1).equals(words)){
					// This exactly the same word has been registered before 
					// Need to add information to wordptr
					
					PosFreqChain prevPosFreq = null ;
					PosFreqChain posFreq = null ;
					for(posFreq = existing.getPosfreq(); 
							posFreq != null && posFreq.getPos().compareTo(pos) < 0  ;
							posFreq = posFreq.getNext()){
						prevPosFreq = posFreq ;
					}
					if(posFreq != null && posFreq.getPos().equals(pos)){
						// Posfreq has already been generated, just increase the frequency
						posFreq.increaseFreq(freq);
						existing.increaseFreq(freq);
						return ;
					}
					// posFreq == null : insertion at the tail
					// posFreq != null : find insertion position
					
					// The new entry goes between prevPosFreq and posFreq
					PosFreqChain added = new PosFreqChain(pos,freq) ;
					added.setNext(posFreq);
					
					// Connect to insertion position
					if(prevPosFreq == null){
						// inserted at the first
						existing.setPosfreq(added);
					}else{
						prevPosFreq.setNext(added);
						
					}
					existing.increaseFreq(freq);
				
				}else{
					// This branch contains some words which shares some prefix with "words"
					// Temporarily delete the link to the wordptr
					
					p.setWordptr(null);
					
					int minLen = Math.min(existing.getWord().size() - 1, words.size()) ;
					
					for(; i < minLen 
							&& existing.getWord().get(i)
							.equals(words.get(i)) ; i++ ){
						// match the common prefix
						Node child = new Node() ;
						p.addLink(words.get(i), child);
						p = child ;
					}
					p.addLink(existing.getWord().get(i), new Node(existing));
					
					List<String> terminated = new ArrayList<String>() ;
					terminated.addAll(words) ;
					terminated.add("\u0000") ;
					p.addLink(terminated.get(i), new Node(terminated,pos,freq)) ;
				}
			}
		}
		
		
	}
	
	/**
	 * Search a word in the trie
	 * @param words
	 * @return WordPointer 
	 */
	public WordPtr search(List<String> words){
		Node p = root ;
		//treat "\0" as terminate character in RIS (Right Information Set)
		List<String> terminated = new ArrayList<String>() ;
		terminated.addAll(words) ;
		terminated.add("\u0000") ;
		int len = terminated.size() ;
		for(int i=0 ; i < len && p != null && p.hasLinks() ;i ++ ){
			String ch = terminated.get(i) ;
			p = p.getLink(ch);
			if(p == null){
				return null ;
			}
		}
		if(p == null || !(p.getWordptr().getWord().equals(terminated))){
			return null ;
		}
		return p.getWordptr() ;
	}

	public Node getRoot() {
		return root;
	}
	
	public Node nearSearch(List<String> w, Node start){
		Node p = start ;
		int len = w.size() ;
		for(int i=0 ; i < len 
				&& p != null && p.hasLinks() ;i ++ ){
			p = p.getLink(w.get(i));
		}
		
		return p ;
	}
	
	public Node nearSearch(List<String> words){
		Node p = root ;
		//treat "\0" as terminate character in RIS (Right Information Set)
		List<String> terminated = new ArrayList<String>() ;
		terminated.addAll(words) ;
		terminated.add("\u0000") ;
		String ch = null ;
		int len = terminated.size() ;
		for(int i=0 ; i < len && p != null && p.hasLinks() ;i ++ ){
			ch = terminated.get(i) ;
			p = p.getLink(ch);
		}
		return p ;
	}
	

	public List<Word> getMatchedWords(List<String> tokens, int i){
		List<Word> words = new ArrayList<Word>();
		Node p = root;
		for(int j = i; j < tokens.size() && p != null; j++){
			List<String> single = new ArrayList<String>();
			single.add(tokens.get(j));
			p = nearSearch(single, p);
			if(p != null){
				if(!p.hasLinks()){ //No child, must end here
					List<String> nodeWords = p.getWordptr().getWord();
					if(i + nodeWords.size() - 1 <= tokens.size()){
						List<String> matched = new ArrayList<String>();
						for(int k = i; k < i + nodeWords.size() - 1; k++){
							matched.add(tokens.get(k));
						}
						List<String> matchedTerminated = new ArrayList<String>();
						matchedTerminated.addAll(matched);
						matchedTerminated.add("\u0000");
						if(nodeWords.equals(matchedTerminated)){ //exact match
							Word word = new Word(i, i + matched.size() - 1);
							word.setBestPos(p.getWordptr().getPosfreq());
							words.add(word);
						}
						return words;
					}else{//no match
						return words;
					}
				}

				//partial match
				if(p.getLink("\u0000") != null){ //partial match
					Node terminal = p.getLink("\u0000");
					Word word = new Word(i, j);
					word.setBestPos(terminal.getWordptr().getPosfreq());
					words.add(word);
				}
			}
		}
		return words;
	}
	
}
