/*
 * Keeps running counts of expected, predicted and correct labels across updateScores calls and
 * derives precision, recall and F-score from them.
 */
package com.telvevel.enlp.person;

public class FMeasure {
	private long predicted;
	private long expected;
	private long correct;
	
	public double getPrecision(){
		return predicted > 0 ?  (double)correct/predicted : 0;
	}
	
	public double getRecall(){
		return expected > 0 ?  (double)correct/expected : 0;
	}

	public double getFMeasure(double beta){
		if(getPrecision() + getRecall() > 0){
			// Example: precision 0.5 and recall 0.4 with beta 1 give 2*0.2/0.9 ≈ 0.444. The -1
			// result marks the case where both are zero.
			return (1 + beta * beta) * (getPrecision() * getRecall()) / ((getPrecision() *  beta * beta) + getRecall());
		}else{
			return -1;
		}
	}
	
	/**
	 * A null expect adds nothing to expected, but a non-null prediction still adds to predicted.
	 * Correct needs a non-null expect equal to the prediction.
	 */
	public void updateScores(String expect, String prediction){
		if(expect != null)
			expected++;
		
		if((expect != null) && expect.equals(prediction))
			correct++;
		
		if(prediction != null)
			predicted++;
	}
	
}
