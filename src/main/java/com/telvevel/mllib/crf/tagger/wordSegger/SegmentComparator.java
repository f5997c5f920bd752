/*
 * Scores a predicted segmentation against a reference. N is the reference word count, c counts
 * predicted words whose left and right ends both equal those of a reference word, and e counts the
 * remaining predicted words.
 */
package com.telvevel.mllib.crf.tagger.wordSegger;

import com.telvevel.mllib.crf.tagger.Word;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SegmentComparator {
    private int N; // TP + FN
    private int c; // TP
    private int e; // FP

    /**
     * Reference words are indexed by left end, so when two share a left end only the later one
     * counts. Example: reference (0,1), (2,4) and predicted (0,1), (2,3), (4,4) give N = 2, c = 1,
     * e = 2.
     */
    public SegmentComparator(List<Word> trueTh, List<Word> predicted){
        this.N = trueTh.size();
        Map<Integer, Word> trueThMap = new HashMap<>();
        for (Word word : trueTh){
            trueThMap.put(word.getLeft(), word);
        }
        for (Word word : predicted) {
            if(trueThMap.containsKey(word.getLeft()) &&
                    trueThMap.get(word.getLeft()).getRight() == word.getRight()){
                c += 1;
            }
        }
        this.e = predicted.size() - c;
    }

    public int getN() {
        return N;
    }

    public int getC() {
        return c;
    }

    public int getE() {
        return e;
    }
}
