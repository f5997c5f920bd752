package com.telvevel.aimlEngine;

import static org.junit.Assert.assertEquals;

import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.common.Term;
import com.telvevel.enlp.EKeyword;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.optimizer.aimlEngine.KeywordPostProcessUtil;
import com.telvevel.enlp.optimizer.aimlEngine.PPRCaseExtendAIMLProcessUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The AIML post-processors on the bots under data/aiml, each fed the way the program feeds it.
 */
public class AimlPostProcessTest {

	private static final String PATH = "data/aiml";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Writes one bot with the given categories under the temp folder and returns that folder. */
	private String bot(String name, String categories) throws Exception {
		File dir = tmp.newFolder("bots", name, "aiml");
		Files.write(new File(dir, "segment.aiml").toPath(), ("<aiml version=\"2.0\">" + categories + "</aiml>")
				.getBytes(StandardCharsets.UTF_8));
		return tmp.getRoot().getPath();
	}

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
	public void testSegmentMergeKeepsFirstWordWhenNextPairAlsoMatches() throws Exception {
		// 北京+大学 and 大学+生 both match: the first merge takes 大学, and 生 stays on its own
		String byWord = bot("SegmentPostProcessbyWordBot",
				"<category><pattern>北京 / n 大学 / n</pattern><template>nt</template></category>"
				+ "<category><pattern>大学 / n 生 / n</pattern><template>n</template></category>");
		List<Term> terms = Arrays.asList(new Term("北京", Nature.ns), new Term("大学", Nature.n), new Term("生", Nature.n));
		assertEquals("[北京大学/nt, 生/n]", new SegmentPostProcessbyWordUtil(byWord).apply(terms).toString());
		String byChar = bot("SegmentPostProcessbyCharBot",
				"<category><pattern>北 京 / ns 大 学 / n</pattern><template>nt</template></category>"
				+ "<category><pattern>大 学 / n 生 / n</pattern><template>n</template></category>");
		assertEquals("[北京大学/nt, 生/n]", new SegmentPostProcessbyCharUtil(byChar).apply(terms).toString());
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
