/*
 * Wraps HanLP's IndexTokenizer, whose index-mode segmentation also emits shorter words found
 * inside longer ones; main prints each word of a sample phrase.
 */
package com.telvevel.nlp;

import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.tokenizer.IndexTokenizer;

import java.util.List;

public class IndexSeg {

	
	public static List<Term> testIndexSeg(String org) throws Exception {
		return IndexTokenizer.segment(org);
	}

	

	public static void main(String[] args) {
		
		String orgString = "乐死我了";
		try {
			List<Term> reseg = testIndexSeg(orgString);
			for ( int i=0; i<reseg.size();i++){
				System.out.println(reseg.get(i).word);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
