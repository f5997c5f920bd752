/*
 * Holds one sentiment verdict: a raw score set by the model, the matched-words summary, and the
 * polarity and strength that calculatePolarity derives from the score, which must run after
 * setScore for the score to take effect.
 */
package com.telvevel.nlp.sentiment;

import com.telvevel.nlp.sentiment.Context.Polarity;

public class ExtractionResult {
	private Polarity polarity_ = Polarity.UNKNOWN;
	private int strength_ = 0;
	private String sentimentWords_ = "";
	/**
	 * MAX_VALUE lies outside the ±1.01 window, so calling calculatePolarity before setScore yields
	 * UNKNOWN with strength 0.
	 */
	private double score_ = Double.MAX_VALUE;
	/**
	 * Must stay in descending order, since the else-if chain in calculatePolarity takes the first
	 * threshold the score reaches.
	 */
	private double[] STRENG_THRESHOLD = {0.25, 0.05, -0.05, -0.25};
	
	public ExtractionResult() {}
	public ExtractionResult(Polarity polarity, int strength) {
		this.polarity_ = polarity;
		this.strength_ = strength;
	}
	
	public Polarity getPolarity() {
		return this.polarity_;
	}
	
	public int getStrength() {
		return this.strength_;
	}
	
	public void setScore(double s) {
		this.score_ = s;
	}
	
	public void setSentimentWords(String words) {
		this.sentimentWords_ = words;
	}
	
	public String getSentimentWords() {
		return this.sentimentWords_;
	}
	
	/**
	 * 根据得分确定Polarity和Strength
	 * @param context
	 */
	public void calculatePolarity(Context context){
		// Scores beyond ±1.01 count as unset; otherwise, e.g. 0.1 misses 0.25 but meets 0.05,
		// giving POS strength 1, and -0.3 falls below -0.25, giving NEG strength 2.
		if(score_ > 1.01 || score_ < -1.01) {
			this.strength_ = 0;
			this.polarity_ = Polarity.UNKNOWN;
		} else if(score_ >= STRENG_THRESHOLD[0]) {
			this.strength_ = 2;
			this.polarity_ = Polarity.POS;
		} else if(score_ >= STRENG_THRESHOLD[1]) {
			this.strength_ = 1;
			this.polarity_ = Polarity.POS;
		}else if(score_ >= STRENG_THRESHOLD[2]) {
			this.strength_ = 0;
			this.polarity_ = Polarity.NEU;
		}else if(score_ >= STRENG_THRESHOLD[3]) {
			this.strength_ = 1;
			this.polarity_ = Polarity.NEG;
		}else{
			this.strength_ = 2;
			this.polarity_ = Polarity.NEG;
		}
	}
	

}
