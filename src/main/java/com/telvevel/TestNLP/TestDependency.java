/*
 * Parses a fixed sentence with NLPService.parse, builds its dependency tree from that parse, and
 * prints the sentence and the tree separated by a tab.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

public class TestDependency {

	private static String[] sentences = {"我昨天在北京却没有吃北京烤鸭"};
	
	public static void main(String[] args) throws Exception{
		for(String sentence: sentences){
			String tree  = NLPService.getDependencyTree(NLPService.parse(sentence)).toString();
			System.out.println(sentence + "\t" + tree);
		}

		
	}

}
