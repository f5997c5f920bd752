/*
 * Holds one indexed event (outcome index, feature indices, optional per-feature counts and a seen
 * count) so that identical events can be found and merged as TreeMap keys. Ordering and equality
 * cover outcome, context and value; seen is carried along but neither compares nor hashes it.
 */
package com.telvevel.nlp.ml.maxent;

import java.util.Arrays;

class ComparableEvents implements Comparable<ComparableEvents>{
	private int outcome;
	private int[] context;
	private int[] value;
	private int seen;
	
	public int getSeen() {
		return seen;
	}

	public void setSeen(int seen) {
		this.seen = seen;
	}

	public int getOutcome() {
		return outcome;
	}

	public void setOutcome(int outcome) {
		this.outcome = outcome;
	}

	public int[] getContext() {
		return context;
	}

	public void setContext(int[] context) {
		this.context = context;
	}

	public int[] getValue() {
		return value;
	}

	public void setValue(int[] value) {
		this.value = value;
	}

	/**
	 * Orders first by outcome, then walks context and value in pairs, treating a null value array
	 * as if every count were 1. When one context is a prefix of the other, the shorter one sorts
	 * first. For example, with equal outcomes, contexts [2,5] and [2,7] give -2, and [2] against
	 * [2,5] gives -1.
	 */
	@Override
	public int compareTo(ComparableEvents ce) {
		if(this.outcome != ce.getOutcome()){
			return this.outcome - ce.getOutcome();
		}
		// Only the shared prefix is compared element by element; the length checks below break
		// ties.
		int smallerLength = this.context.length > ce.getContext().length ? ce.getContext().length : this.context.length;
		for(int i=0;i<smallerLength;i++){
			if(this.context[i] != ce.getContext()[i]){
				return this.context[i] - ce.getContext()[i];
			}
			if(this.value != null && ce.getValue() != null){
				if(this.value[i] != ce.getValue()[i]){
					return this.value[i] - ce.getValue()[i];
				}
			}else if(this.value != null){
				if(this.value[i] != 1){
					return this.value[i] - 1;
				}
			}else if(ce.getValue() != null){
				if(ce.getValue()[i] != 1){
					return 1 - ce.getValue()[i];
				}
			}
		}
		if(this.context.length < ce.getContext().length){
			return -1;
		}
		if(this.context.length > ce.getContext().length){
			return 1;
		}
		return 0;
	}

	/**
	 * Hashes by array content over outcome, context and value, and leaves seen out, as equals
	 * does.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + outcome;
		result = prime * result + Arrays.hashCode(context);
		result = prime * result + Arrays.hashCode(value);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ComparableEvents other = (ComparableEvents) obj;
		if (outcome != other.outcome)
			return false;
		if (!Arrays.equals(context, other.context))
			return false;
		if (!Arrays.equals(value, other.value))
			return false;
		return true;
	}
	
}
