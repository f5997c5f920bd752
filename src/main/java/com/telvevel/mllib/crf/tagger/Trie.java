/*
 * Keeps a word dictionary with per-word part-of-speech frequencies in a character trie and finds
 * the dictionary words that start at a given text position. Every word is stored with a '\0'
 * terminator. A node without links is a leaf holding one whole word, and inner nodes are only
 * created where stored words share a prefix, so a leaf can sit above the depth of its last
 * character. load and insert build the trie; the matching methods walk it one character at a time,
 * check a leaf's whole word against the text, and pass each hit as a Word to addToMatchedWords.
 */
package com.telvevel.mllib.crf.tagger;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Trie {
    /** Pos order of a word's chain; a null pos (EnWordSegger's user words) sorts first. */
    private static final Comparator<String> POS_ORDER = Comparator.nullsFirst(Comparator.naturalOrder());
    private TrieNode root;

    /**
     * Expects word, pos and frequency on each line, split on whitespace; other lines are skipped,
     * and a non-numeric third field throws NumberFormatException.
     */
    public void load(BufferedReader in) throws IOException {
        String line = null;
        while ((line = in.readLine()) != null) {
            String[] arr = line.split("\\s+");
            if (arr.length != 3) {
                continue;
            }
            String word = arr[0];
            String pos = arr[1];
            double freq = Double.parseDouble(arr[2]);
            insert(word, pos, freq);
        }
    }

    /**
     * Walks down by the word's characters until a link is missing, a leaf is met or the word runs
     * out. It then adds a leaf, merges into the same word's pos chain, or splits a leaf that holds
     * another word.
     */
    public void insert(String word, String pos, double freq) {
        if (word == null)
            return;
        if (root == null) {
            root = new TrieNode(word + '\0', pos, Double.valueOf(freq));
            return;
        }
        TrieNode node = root;
        TrieNode parent = null;
        int i = 0;
        for (; i < word.length() && node != null && node.hasLinks(); i++) {
            parent = node;
            node = node.getLink(word.charAt(i));
        }

        if (node == null) {
            node = parent;
            // i was already advanced past the character whose link was missing, hence charAt(i -
            // 1).
            node.addLink(word.charAt(i - 1), new TrieNode(word + '\0', pos, Double.valueOf(freq)));
        } else {
            // The whole word was used up on an inner node: the word hangs under its key-0 link.
            if (node.hasLinks()) {
                if (node.getLink(0) == null) {
                    node.addLink(0, new TrieNode(word + '\0', pos, Double.valueOf(freq)));
                    return;
                }
                node = node.getLink(0);
            }
            WordType existing = node.getWordptr();
            if (existing != null) {
                if (existing.getWord().equals(word + '\0')) {
                    // 单词已经存在
                    PosFreqChain prev = null;
                    PosFreqChain cur = existing.getPosfreq();
                    // The chain is kept sorted by POS_ORDER; this stops at the first entry not
                    // before pos, with prev just ahead of it.
                    while (cur != null && POS_ORDER.compare(cur.getPos(), pos) < 0) {
                        prev = cur;
                        cur = cur.getNext();

                    }
                    // 如果词性已经存在的
                    if (cur != null && Objects.equals(cur.getPos(), pos)) {
                        // The entry and the word total grow together, so the word's freq stays the
                        // sum of its chain.
                        cur.increaseFreq(freq);
                        existing.increaseFreq(freq);
                        return;
                    }

                    // New pos: linked in between prev and cur.
                    PosFreqChain added = new PosFreqChain(pos, freq);
                    added.setNext(cur);
                    if (prev == null) {
                        existing.setPosfreq(added);
                    } else {
                        prev.setNext(added);
                    }
                    existing.increaseFreq(freq);
                } else {
                    // insert word 已经存在的节点继续分裂
                    node.setWordptr(null);
                    // Inner nodes are made for the shared characters, then the two words hang
                    // apart where they differ. Example: a root leaf "ab\0" and the new word "abc"
                    // at i = 0 give minLen 2, nodes for 'a' and 'b', then the old leaf under '\0'
                    // and the new one under 'c'.
                    int minLen = Math.min(existing.getWord().length() - 1, word.length());
                    for (; i < minLen; i++) {
                        if (existing.getWord().charAt(i) != word.charAt(i)) {
                            break;
                        }
                        TrieNode child = new TrieNode(null);
                        node.addLink(word.charAt(i), child);
                        node = child;
                    }
                    node.addLink(existing.getWord().charAt(i), new TrieNode(existing));
                    node.addLink((word + '\0').charAt(i), new TrieNode(word + '\0', pos, Double.valueOf(freq)));
                }
            }
        }
    }

    /**
     * The walk stops at the first leaf, which may come before the key is used up, so the leaf's
     * whole word is compared with the key.
     */
    public WordType search(String word) {
        TrieNode node = root;
        String key = word + '\0';
        int len = key.length();
        for (int i = 0; i < len && node != null && node.hasLinks(); i++) {
            char ch = key.charAt(i);
            node = node.getLink(ch);
            if (node == null)
                return null;
        }
        if (node == null || !node.getWordptr().getWord().equals(key))
            return null;
        else
            return node.getWordptr();
    }

    public TrieNode getRoot() {
        return root;
    }

    /**
     * Returns the node reached from start: the first leaf met, even with characters left, or null
     * on a missing link; nothing is compared and no terminator is added.
     */
    public TrieNode nearSearch(String word, TrieNode start) {
        TrieNode node = start;
        int len = word.length();

        for (int i = 0; i < len && node != null && node.hasLinks(); i++) {
            char ch = word.charAt(i);
            node = node.getLink(ch);
        }
        return node;
    }

    /**
     * With '\0' added, a word ending on an inner node reaches its key-0 leaf; the leaf's word is
     * still not checked against word.
     */
    public TrieNode nearSearch(String word) {
        TrieNode node = root;
        String w = word + '\0';
        int len = w.length();

        for (int i = 0; i < len && node != null && node.hasLinks(); i++) {
            char ch = w.charAt(i);
            node = node.getLink(ch);
        }
        return node;
    }

    /**
     * Each inner node passed that has a key-0 link is a word ending at j, and a leaf ends the walk
     * after its word is checked against the text. Example with only "中国" and "中国人" stored: str
     * "中国人民" and i = 0 yield Word(0, 1) at the '国' node and Word(0, 2) at the '人' leaf.
     */
    public void getMatchedWords(Map<Integer, List<Word>> matchedWords, String str, int i) {
        TrieNode node = root;
        for (int j = i; j < str.length() && node != null; j++) {
            node = nearSearch(String.valueOf(str.charAt(j)), node);
            if (node != null) {
                if (!node.hasLinks()) {
                    String dictWord = node.getWordptr().getWord();
                    // The leaf word carries '\0', so only length - 1 characters must fit in str
                    // from i.
                    if (i + dictWord.length() - 1 <= str.length()) {
                        String text = str.substring(i, i + dictWord.length() - 1);
                        if (dictWord.equals(text + '\0')) {
                            Word match = new Word(i, i + text.length() - 1);
                            match.setBestPos(node);

                            match.addToMatchedWords(matchedWords);
                            return;
                        }
                    }
                    return;
                }

                // 0 链接表示到此已经是词了
                if (node.getLink(0) != null) {
                    TrieNode bestNode = node.getLink(0);
                    Word match = new Word(i, j);
                    match.setBestPos(bestNode);
                    match.addToMatchedWords(matchedWords);
                }
            }
        }
    }

    // 英文匹配规则
    // 先分割下句子
    // 然后根据分割信息，查找到词以后还需要看看尾部是不是句子的结尾
    // 如果不是，则不接受这个缓存
    public void getMatchedWords4En(Map<Integer, List<Word>> matchedWords, String str) {
        // Holds each space index plus str.length(); a match counts only when its next index is in
        // this list. Example: "new york" gives [3, 8] and token starts 0 and 4.
        List<Integer> idxes = new ArrayList<Integer>();
        int fromIdx = 0;
        int idx = 0;
        while ((idx = str.indexOf(" ", fromIdx)) != -1) {
            idxes.add(idx);
            fromIdx = idx + 1;
        }
        idxes.add(str.length());

        int start = 0;
        for (int x = 0; x < idxes.size(); x++) {
            TrieNode node = root;
            // The walk is not cut at the next space, so an entry containing spaces can match
            // across tokens; only its end is tested.
            for (int j = start; j < str.length() && node != null; j++) {
                node = nearSearch(String.valueOf(str.charAt(j)), node);
                if (node != null) {
                    if (!node.hasLinks()) {
                        String dictWord = node.getWordptr().getWord();
                        if (start + dictWord.length() - 1 <= str.length()) {
                            String text = str.substring(start, start + dictWord.length() - 1);
                            if (dictWord.equals(text + '\0')) {
                                Word match = new Word(start, start + text.length() - 1);
                                match.setBestPos(node);
                                if (idxes.contains(match.getRight() + 1)) {
                                    match.addToMatchedWords(matchedWords);
                                }
                            }
                        }
                        break;
                    }

                    // 0 链接表示到此已经是词了
                    if (node.getLink(0) != null) {
                        TrieNode bestNode = node.getLink(0);
                        Word match = new Word(start, j);
                        match.setBestPos(bestNode);
                        if (idxes.contains(match.getRight() + 1)) {
                            match.addToMatchedWords(matchedWords);
                        }
                    }
                }
            }
            start = idxes.get(x) + 1;
        }
    }
}
