package com.telvevel.mllib.crf;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often each label index occurred with one feature string; freq is the total over all
 * labels.
 */
class Feature {

    private String xStr;
    private int freq;
    private int index;
    private int maxYSize;
    private Map<Integer, Integer> yFreqs;

    public Feature(String xStr, int ySize) {
        super();
        this.xStr = xStr;
        this.maxYSize = ySize;
    }

    public int getMaxYSize() {
        return maxYSize;
    }

    /**
     * Drops labels seen at most freqThresh times and subtracts their counts, so freq stays the sum
     * of the remaining labels. Only labels below maxYSize are checked, and addY must have run first
     * because it creates the map.
     */
    public void shrink(int freqThresh) {
        for (int i = 0; i < maxYSize; i++) {
            if (yFreqs.containsKey(i)) {
                int yf = yFreqs.get(i);
                if (yf <= freqThresh) {
                    yFreqs.remove(i);
                    freq -= yf;
                }
            }
        }
    }

    public int getFreq() {
        return freq;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void addY(int y) {
        if (yFreqs == null) {
            yFreqs = new HashMap<Integer, Integer>();
        }
        if (!yFreqs.containsKey(y)) {
            yFreqs.put(y, 1);
        } else {
            yFreqs.put(y, yFreqs.get(y) + 1);
        }

        this.freq++;
    }

    public String getxStr() {
        return this.xStr;
    }

    /**
     * Also needs a prior addY, which creates the map.
     */
    public boolean containsY(int y) {
        return yFreqs.containsKey(y);
    }

    @Override
    public String toString() {
        return "Feature [freq=" + freq + ", index=" + index + ", maxYSiz=" + maxYSize + ", yFreqs=" + yFreqs + "]";
    }

}
