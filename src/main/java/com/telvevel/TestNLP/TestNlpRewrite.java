/*
 * Runs Rewriter operations on fixed sentences and prints each sentence beside the result. Every
 * test uses the single static rewriter, and main calls only testNlpRewrite.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.nlprewrite.Rewriter;

public class TestNlpRewrite {
	/**
	 * Built once from NLPService.Config.NlpRewriteStopwordPath when the class loads, and shared by
	 * every test below.
	 */
	private static Rewriter rewriter = new Rewriter(NLPService.Config.NlpRewriteStopwordPath);

	public static void main(String[] args) {
		testNlpRewrite();
	}

	private static void testNlpRewrite() {
		String[] sentences = { "是，收到了" };
		for (String sentence : sentences) {
			System.out.println(sentence + "\t" + rewriter.rewrite(sentence));
		}
	}

	/**
	 * isMultiSentence is static, so this test needs no Rewriter instance.
	 */
	private static void testIsMultiSentences() {
		String[] sentences = { "对，看来你什么都不知道" };
		for (String sentence : sentences) {
			System.out.println(sentence+"\t"+Rewriter.isMultiSentence(sentence));
		}
	}

	private static void testRemoveSuffix() {
		// The result is thrown away; the call runs only for its effect on rewriter before
		// removeSuffix is used.
		rewriter.rewrite("");
		
		String[] sentences = { "我喜欢喝娃哈哈！" };
		for (String sentence : sentences) {
			SegmentResult segmentResult = NLPService.getWords(sentence);
			System.out.println(sentence+"\t"+segmentResult);
			// The same segmentResult is printed before and after, so a change appears only if
			// removeSuffix edits it in place; no return value is read.
			rewriter.removeSuffix(segmentResult, "娃哈哈！");
			System.out.println(sentence+"\t"+segmentResult);
		}
	}

	private static void testRemovePrefix() {
		rewriter.rewrite("");
		
		String[] sentences = {"我说过的话你能全记住吗"};
		for (String sentence : sentences) {
			SegmentResult segmentResult = NLPService.getWords(sentence);
			System.out.println(sentence+"\t"+segmentResult);
			// Same before-and-after printing as testRemoveSuffix, here with a prefix taken off the
			// segmented sentence.
			rewriter.removePrefix(segmentResult, "我说过");
			System.out.println(sentence+"\t"+segmentResult);
		}
	}
}
