/*
 * Tests the person-direction answers of NLPService, strings such as 1->2 that give the subject's
 * person and then the object's. It also covers the V2 form that names both words, the
 * rule-then-bot order of PersonCaseExtend, and the rewriter that drops stop phrases.
 */
package com.telvevel.enlp.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.nlprewrite.Rewriter;

import org.junit.Test;

public class Main2ObjectPPTest {

	@Test
	public void iLikeYouGivesIToYou() {
		assertEquals("1->2", NLPService.getMain2ObjectPP("我喜欢你"));
		assertEquals("1->2", NLPService.getStandardMain2ObjectPP("我喜欢你"));
	}

	@Test
	public void v2NamesBothSides() {
		assertEquals("(主体:我,客体:你)", NLPService.getMain2ObjectPPV2("我喜欢你"));
		assertEquals("(主体:我,客体:你)", NLPService.getStandardMain2ObjectPPV2("我喜欢你"));
	}

	@Test
	public void multiSentenceIsUnknown() {
		// A second sentence, after 。 or ，, turns the answer into 0->0 instead of the 1->2 that the
		// first sentence alone gives.
		assertEquals("0->0", NLPService.getMain2ObjectPP("我喜欢你。你喜欢我吗"));
		assertEquals("0->0", NLPService.getStandardMain2ObjectPP("我喜欢你，你喜欢我吗"));
	}

	@Test
	public void rulesAnswerBeforeTheModel() {
		// pattern on the raw sentence, strict table, special case, pattern file
		assertEquals("1->0", NLPService.getMain2ObjectPP("是，收到了"));
		assertEquals("2->0", NLPService.getMain2ObjectPP("在吗"));
		assertEquals("2->0", NLPService.getMain2ObjectPP("笨蛋"));
		assertEquals("3->1", NLPService.getMain2ObjectPP("我被他骂了"));
	}

	@Test
	public void caseExtendRulesThenBot() {
		PersonCaseExtend p = new PersonCaseExtend();
		// a rule of data/pne/PPRCaseExtendRule.txt, then the AIML bot
		assertEquals("3->2", p.getMain2ObjectPP("她很想你"));
		assertEquals("3->1", p.getMain2ObjectPP("他喜欢我"));
	}

	@Test
	public void rewriteDropsStopPhrase() {
		assertEquals("你叫什么名字", NLPService.nlpRewrite("请问你叫什么名字"));
		assertEquals("你叫什么名字", NLPService.delPPUnrelatedWords("请问，你叫什么名字呀"));
		// kept when what is left is not a sentence
		assertEquals("请问", NLPService.nlpRewrite("请问"));
	}

	@Test
	public void rewriterNeedsItsRuleFileButNotItsEmotionList() {
		try {
			new Rewriter("data/nlprewrite/NoSuchStopword.txt");
			fail();
		} catch (RuntimeException e) {
		}
		// The emotion list path is a static config field, so it points at a missing file only
		// while the Rewriter is built and is restored in finally.
		String shipped = NLPService.Config.PersonEmotionExpression;
		NLPService.Config.PersonEmotionExpression = "data/person/NoSuchEmotionExpression.txt";
		Rewriter rewriter;
		try {
			rewriter = new Rewriter(NLPService.Config.NlpRewriteStopwordPath);
		} finally {
			NLPService.Config.PersonEmotionExpression = shipped;
		}
		// With no emotion list loaded, 哈哈 is kept, yet stop-phrase rewriting still works, so only
		// the stop-word file is required.
		assertEquals("我喜欢你哈哈", rewriter.delEmotionExpression("我喜欢你哈哈"));
		assertEquals("你叫什么名字", rewriter.rewrite("请问你叫什么名字"));
	}
}
