/*
 * Runs the preprocessing pipeline 100 times on one sample sentence with an empty fid. Each result
 * is printed, followed by the sentence count and elapsed milliseconds; nothing is asserted.
 */
package com.hankcs.hanlp.optimizer;

import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * 简单的分词程序测试
 */

public class TemplateTest {
	
	@Test
	public void test(){
		List<String> sentences = new ArrayList<String>();
		sentences.add("我需要十分钟");
		
		int sentenceNum = 0;
		int loopNum = 100;
		// Built before start is taken, so rule-file loading is excluded from the reported time.
		SegPreprocessUtil segPreprocessUtil = new SegPreprocessUtil();
		long start = new Date().getTime();
		for(int i = 0;i < loopNum;i++){
			for (String s : sentences) {
				System.out.println("原始句子 : " + s);
				
				List<Term> newTerms = segPreprocessUtil.apply("", s);
				
				sentenceNum = sentenceNum + 1 ;

				System.out.println("优化后的句子" + newTerms);

			}
		}
		long end = new Date().getTime();
		
		System.out.println("处理句子数：" + sentenceNum);
		System.out.println("总用时：" + (end - start) + "ms");
	}

}
