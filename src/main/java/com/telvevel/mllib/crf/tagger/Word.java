/*
 * A span of input characters, with left and right both inclusive, carrying a pos and weight taken
 * from a dictionary entry or set directly. addToMatchedWords collects candidate spans under key 1
 * of a shared map. A heavier or equal span that covers a stored one replaces it, and a lighter or
 * equal span that overlaps one is dropped.
 */
package com.telvevel.mllib.crf.tagger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Word {
    private int left;
    private int right;
    private int parent = -1;
    private double weight;
    private String pos;
    private String dep;

    public Word(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getDep() {
        return dep;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public void setBestPos(TrieNode node) {
        // find best word pos using heuristic method.
        WordType wordType = node.getWordptr();
        PosFreqChain pf = wordType.getPosfreq();
        setBestPos(pf);
    }

    /**
     * Picks the chain entry with the highest frequency. Ties keep the earlier entry because the
     * test is strict, and an empty chain leaves pos null and weight -1E37.
     */
    public void setBestPos(PosFreqChain pf) {
        double posfreq = -1E37;
        String pos = null;
        while (pf != null) {
            if (pf.getFreq() > posfreq) {
                posfreq = pf.getFreq();
                pos = pf.getPos();
            }
            pf = pf.getNext();
        }
        this.pos = pos;
        this.weight = posfreq;
    }

    @Override
    public String toString() {
        return "Word [left=" + left + ", right=" + right + ", weight=" + weight + ", pos=" + pos + "]";
    }

    public void addToMatchedWords(Map<Integer, List<Word>> matchedWords) {
        if (!matchedWords.containsKey(1)) {
            List<Word> list = new ArrayList<Word>();
            matchedWords.put(1, list);
        }

        /**
         * 1.1 对于重叠的，选取权重大的
         */
        boolean add = true;
        List<Word> wordList = matchedWords.get(1);
        // Only the first conflicting word decides. Example with [2, 3] weight 5 stored: [1, 4]
        // weight 5 replaces it, [3, 5] weight 3 is dropped, and [3, 5] weight 7 is appended, so
        // the list can hold overlapping spans.
        for (int i = 0; i < wordList.size(); i++) {
            Word word = wordList.get(i);
            if (this.weight >= word.weight && this.left <= word.left && this.right >= word.right) {
                wordList.set(i, this);
                add = false;
                break;
            } else if (this.weight <= word.weight && hasIntersection(this.left, this.right, word.left, word.right)) {
                add = false;
                break;
            }
        }
        if (add) {
            matchedWords.get(1).add(this);
        }
    }

    /**
     * True when the two inclusive ranges share an index; a range whose min is above its max is
     * empty and intersects nothing.
     */
    private boolean hasIntersection(int min1, int max1, int min2, int max2) {
        Set<Integer> set1 = new HashSet<Integer>();
        for (int i = min1; i <= max1; i++) {
            set1.add(i);
        }
        Set<Integer> set2 = new HashSet<Integer>();
        for (int i = min2; i <= max2; i++) {
            set2.add(i);
        }
        set1.retainAll(set2);
        return !set1.isEmpty();
    }

    public int getLength() {
        return right - left + 1;
    }

    /**
     * right is inclusive, so the substring ends at right + 1.
     */
    public String getString(String input) {
        return input.substring(left, right + 1);
    }

}
