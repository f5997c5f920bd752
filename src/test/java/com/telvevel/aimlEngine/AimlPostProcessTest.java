package com.telvevel.aimlEngine;

import static org.junit.Assert.assertEquals;

import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.common.Term;
import com.telvevel.enlp.EKeyword;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.optimizer.aimlEngine.KeywordPostProcessUtil;
import com.telvevel.enlp.optimizer.aimlEngine.PPRCaseExtendAIMLProcessUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The AIML post-processors on the bots under data/aiml, each fed the way the program feeds it.
 */
public class AimlPostProcessTest {

	private static final String PATH = "data/aiml";

	private static EKeyword keyword(String word, int level) {
		EKeyword k = new EKeyword();
		k.word = word;
		k.level = level;
		return k;
	}

	@Test
	public void testSegmentByWordMergesMatchedPair() {
		SegmentPostProcessbyWordUtil util = new SegmentPostProcessbyWordUtil(PATH);
		List<Term> terms = util.apply(Arrays.asList(new Term("八", Nature.m), new Term("点钟", Nature.q),
				new Term("起床", Nature.v)));
		assertEquals("[八点钟/t, 起床/v]", terms.toString());
		// nr is sent as n, so a rule written for "n" words still fires
		assertEquals("[周杰伦/nr]", util.apply(Arrays.asList(new Term("周", Nature.nr), new Term("杰伦", Nature.nr))).toString());
		List<Term> unmatched = Arrays.asList(new Term("我", Nature.r), new Term("喜欢", Nature.v), new Term("你", Nature.r));
		assertEquals(unmatched.toString(), util.apply(unmatched).toString());
	}

	@Test
	public void testSegmentByCharMergesAgainOnNextPass() {
		SegmentPostProcessbyCharUtil util = new SegmentPostProcessbyCharUtil(PATH);
		// 三+刻 merges in the first pass; the merged word ending in 刻 takes 钟 in the second
		List<Term> terms = util.apply(Arrays.asList(new Term("还有", Nature.v), new Term("三", Nature.m),
				new Term("刻", Nature.v), new Term("钟", Nature.n)));
		assertEquals("[还有/v, 三刻钟/mq]", terms.toString());
		List<Term> unmatched = Arrays.asList(new Term("他", Nature.r), new Term("刻", Nature.v), new Term("章", Nature.q));
		assertEquals(unmatched.toString(), util.apply(unmatched).toString());
	}

	@Test
	public void testKeywordLevelsFollowReply() {
		KeywordPostProcessUtil util = new KeywordPostProcessUtil(PATH);
		// the full-width question mark must reach the bot as ","
		List<EKeyword> keywords = util.apply(Arrays.asList(keyword("今天", 1), keyword("天气", 0),
				keyword("怎么样", 1)), "今天天气怎么样？");
		assertEquals(1, keywords.get(0).level);
		assertEquals(1, keywords.get(1).level);
		assertEquals(0, keywords.get(2).level);
		keywords = util.apply(Arrays.asList(keyword("天气", 0), keyword("好", 1)), "天气很好");
		assertEquals(0, keywords.get(0).level);
		assertEquals(1, keywords.get(1).level);
	}

	@Test
	public void testPPRCaseExtendGivesMainToObject() {
		PPRCaseExtendAIMLProcessUtil util = new PPRCaseExtendAIMLProcessUtil(PATH);
		assertEquals(NLPService.Config.PersonINum + NLPService.Config.PersonSubjectObjectNumConnector
				+ NLPService.Config.PersonYouNum, util.apply("我喜欢你"));
		assertEquals("", util.apply("今天天气怎么样"));
	}
}
