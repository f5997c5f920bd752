/*
 * Manual driver that prints word segmentation results to standard output. main runs only the
 * single-sentence check, which segments each sample with the default segmenter and prints the
 * sentence and its result. The other routine first registers an external dictionary file under an
 * id, then segments its samples with that id.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionaryManager;

public class TestSegment {
	
	public static void main(String[] args) {
		testOneCase();
	}
	
	
	public static void TestThirdPartySegment() {
		String fid = "knowledge";
		String dictionaryPath = "/home/user/knowledgeDic.txt";
		// The dictionary has to be registered under fid before the id-based getWords calls below
		// can use it.
		ThirdPartyCustomDictionaryManager.addDictionary(fid, dictionaryPath);
		
		String[] sentences = {"纸牌屋是哪国的电视剧？", "姚明是谁？","我有很多至尊之石"};
		
		
		for(String s: sentences) {
			System.out.println(s + "\t分词结果：" + NLPService.getWords(fid, s));
		}
		
	}
	
	
	public static void testOneCase(){
		String[] sentences = {"我是一个好人吗？"};
		
		try {
			for(String sentence: sentences) {
				SegmentResult segmentResult = NLPService.getWords(sentence);
				System.out.println(sentence + "\r\n" + segmentResult + "\r\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
