/*
 * Segments several fixed sentences with HanLP's default segmenter and prints each sentence
 * followed by its term list, so results can be compared by eye.
 */
package com.telvevel.TestNLP;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.seg.common.Term;

import java.util.List;

public class TestHanLPSegment {

	public static void main(String[] args) {
		String[] sentences = {"都成落汤鸡了。", "今年魅族推的手机颜值都比较高。", "你比我都起得早啊。", "都成落汤鸡了。","都要买什么？", "大家都好会养生啊。"};
		try {
			for (String sentence: sentences){
				List<Term> termList = HanLP.segment(sentence);
				System.out.println(sentence+ "\r\n" +  termList + "\r\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
