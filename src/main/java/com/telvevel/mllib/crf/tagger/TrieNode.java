/*
 * A trie node. Its map from character code to child is created on the first addLink, so a node
 * with no map is a leaf holding a whole word in wordptr, while nodes built as inner nodes carry a
 * null wordptr.
 */
package com.telvevel.mllib.crf.tagger;

import java.util.HashMap;
import java.util.Map;

public class TrieNode {
    private int linkCount;
    /**
     * Keys are ints, so chars widen to the same Integer keys, and key 0 marks the end of a word.
     */
    private Map<Integer, TrieNode> link = null;
    private WordType wordptr;

    public TrieNode(String word, String pos, Double freq) {
        this.wordptr = new WordType(word, freq, new PosFreqChain(pos, freq));
    }

    public TrieNode() {
    }

    public TrieNode(WordType wordType) {
        this.wordptr = wordType;
    }

    public TrieNode getLink(int ch) {
        if (link == null) {
            return null;
        } else {
            return link.get(ch);
        }
    }

    public void addLink(int key, TrieNode t) {
        if (link == null) {
            link = new HashMap<Integer, TrieNode>();
        }
        link.put(key, t);
        linkCount++;
    }

    /**
     * Counts addLink calls.
     */
    public int getLinkSize() {
        return linkCount;
    }

    public WordType getWordptr() {
        return wordptr;
    }

    public void setWordptr(WordType w) {
        this.wordptr = w;
    }

    public boolean containsLink(int ch) {
        if (link == null) {
            return false;
        }
        return link.containsKey(ch);
    }

    public boolean hasLinks() {
        if (link != null) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "TrieNode [k=" + linkCount + ", link=" + link + ", wordptr=" + wordptr + "]";
    }

}
