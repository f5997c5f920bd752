/*
 * Unit tests for the tagger's Trie. Repeated inserts of one word merge into a single entry: its
 * frequencies are summed and its part-of-speech chain is read back in tag order with per-tag
 * frequencies added. A word may end on an inner node, and the English matcher reports where a
 * matched token starts.
 */
package com.telvevel.mllib.crf.tagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TrieTest {

	@Test
	public void testRepeatedWordMergesPosChain() {
		Trie t = new Trie();
		t.insert("ac", "v", 1);
		t.insert("ab", "n", 1);
		t.insert("ab", "v", 5);
		t.insert("ab", "a", 2);
		t.insert("ab", "p", 1);
		t.insert("ab", "n", 1);
		WordType w = t.search("ab");
		// The total for "ab" is 1+5+2+1+1 = 10; the insert of "ac" is a separate word and adds
		// nothing to it.
		assertEquals(10, w.getFreq(), 0);
		StringBuilder sb = new StringBuilder();
		for (PosFreqChain c = w.getPosfreq(); c != null; c = c.getNext()) {
			sb.append(c.getPos()).append(c.getFreq()).append(' ');
		}
		// Inserted as n, v, a, p, n, the chain comes out in tag order, and the two n inserts of 1
		// each are summed to 2.0.
		assertEquals("a2.0 n2.0 p1.0 v5.0 ", sb.toString());
	}

	@Test
	public void testWordEndingOnInnerNode() {
		Trie t = new Trie();
		t.insert("ab", "n", 1);
		t.insert("ac", "n", 1);
		t.insert("a", "n", 1);
		t.insert("a", "v", 1);
		// "a" ends on the node that "ab" and "ac" share, and its two inserts of 1 give 2.
		assertEquals(2, t.search("a").getFreq(), 0);
		assertNotNull(t.search("ab"));
		assertNull(t.search("ad"));
	}

	@Test
	public void testEnMatchesLastToken() {
		Trie t = new Trie();
		t.insert("hello", "n", 1);
		Map<Integer, List<Word>> m = new HashMap<>();
		t.getMatchedWords4En(m, "say hello");
		// In "say hello" the token "hello" starts at character 4, which is the left of the first
		// match listed under key 1.
		assertEquals(4, m.get(1).get(0).getLeft());
	}
}
