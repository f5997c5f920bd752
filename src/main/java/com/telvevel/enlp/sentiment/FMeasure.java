package com.telvevel.enlp.sentiment;

class FMeasure {

    public double getPrecision() {
        // Returns 0 rather than dividing by zero when nothing was predicted; getRecall does the
        // same when nothing was expected.
        return this.predicted > 0 ? (double) correct / predicted : 0.0;
    }

    public double getRecall() {
        return this.expected > 0 ? (double) correct / expected : 0.0;
    }

    public double getFMeasure(double beta) {
        if (getPrecision() + getRecall() > 0) {
            return ((1 + beta * beta)
                    * (getPrecision() * getRecall()))
                    / ((getPrecision() * beta * beta) + getRecall());
        } else {
            return -1;
        }
    }

    // evaluate one line each time
    public void updateScores(String expect, String predict) {


        if (expect != null) {
            expected++;
        }
        // Only a non-null expectation equal to the prediction counts as correct, while a null
        // prediction still counts toward expected.
        if (expect != null && expect.equals(predict)) {
            correct++;
        }
        if (predict != null)
            predicted++;

    }

    /**
     * the number of results which were expected.
     */
    private long expected;

    /**
     * the number of results which were correct.
     */
    private long correct;

    /**
     * the number of results which where predicted.
     */
    private long predicted;
}
