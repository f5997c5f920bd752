package com.telvevel.enlp.nlprewrite;

import com.telvevel.enlp.NLPService;

/**
 * The sentence rewriter behind NLPService.nlpRewrite and delPPUnrelatedWords: one
 * {@link Rewriter} built on the NlpRewriteStopwordPath rules.
 */
public class NlpRewriter {

	private static final Rewriter rewriter = new Rewriter(NLPService.Config.NlpRewriteStopwordPath);

	public static String rewrite(String sentence) {
		return rewriter.rewrite(sentence);
	}
}
