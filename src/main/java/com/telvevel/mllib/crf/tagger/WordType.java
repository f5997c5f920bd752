/*
 * A dictionary entry: the word with its '\0' terminator as Trie stores it, its total frequency,
 * and the head of its pos chain, which Trie's insert keeps sorted by pos and grows together with
 * freq.
 */
package com.telvevel.mllib.crf.tagger;

public class WordType {
    private String word;
    private double freq;
    private PosFreqChain posfreq;

    public WordType(String word, double freq, PosFreqChain posfreq) {
        super();
        this.word = word;
        this.freq = freq;
        this.posfreq = posfreq;
    }

    public String getWord() {
        return word;
    }

    public double getFreq() {
        return freq;
    }

    public PosFreqChain getPosfreq() {
        return posfreq;
    }

    public void increaseFreq(double f) {
        this.freq += f;
    }

    public void setPosfreq(PosFreqChain pf) {
        this.posfreq = pf;
    }

    @Override
    public String toString() {
        return "WordType [word=" + word + ", freq=" + freq + ", posfreq=" + posfreq + "]";
    }

}
