/*
 * Counts gold labels, predictions and exact matches over repeated updateScores calls, and derives
 * precision, recall and a beta-weighted F-measure from those three totals.
 */
package com.telvevel.nlp.keyword;

class FMeasure {
	  private long predicted = 0L, expected = 0L, correct = 0L;
	  
	  public double getPrecision() {
	    return (predicted > 0L) ? (double)correct / predicted : 0.0D;
	  }
	  public double getRecall() {
	    return (expected > 0L) ? (double)correct / expected : 0.0D;
	  }

	  public double getFMeasure(double beta) {
	    if (getPrecision() + getRecall() > 0.0D) {
	      return (1.0D + beta * beta) * (getPrecision() * 
	        getRecall()) / (getPrecision() * beta * beta + 
	        getRecall());
	    }
	    // -1 marks the case where precision and recall are both zero.
	    return -1.0D;
	  }

	  //expect is null means that the actual certain label cannot be produced!!!
	  public void updateScores(String expect, String prediction) {
	    if (expect != null)
	      this.expected += 1L;
	    // A null expect never counts as correct, even if prediction is also null; for example,
	    // expect "2" with prediction "2" raises all three counters by one.
	    if ((expect != null) && (expect.equals(prediction))) {
	      this.correct += 1L;
	    }
	    if (prediction != null)
	      this.predicted += 1L;
	  }
	}
