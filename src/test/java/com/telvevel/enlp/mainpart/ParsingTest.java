/*
 * Tests the parsers that NLPService exposes: the constituency tree and its typed dependencies, the
 * dependency parse, and the converters from segmenter natures to CTB and LTP tags. In the
 * dependency parse, heads are 1-based word indices and 0 marks the root.
 */
package com.telvevel.enlp.mainpart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.hankcs.hanlp.corpus.tag.Nature;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;

import edu.stanford.nlp.ling.TaggedWord;
import edu.stanford.nlp.trees.Tree;
import is2.data.SentenceData09;

public class ParsingTest {

	@Test
	public void testParseAndDependencyTree() {
		Tree tree = NLPService.parse("我喜欢北京");
		assertEquals("[我, 喜欢, 北京]", tree.yieldWords().toString());
		String deps = NLPService.getDependencyTree(tree).toString();
		assertTrue(deps, deps.contains("nsubj(喜欢-2, 我-1)"));
		assertTrue(deps, deps.contains("dobj(喜欢-2, 北京-3)"));
		// an ordinal is OD in CTB
		tree = NLPService.parse("他是第一名");
		assertTrue(tree.toString(), tree.toString().contains("(OD 第一)"));
	}

	@Test
	public void testMateDependencyParse() {
		SentenceData09 parse = NLPService.getDependencyParse("我喜欢北京");
		// every word is kept (the first one too) and hangs on its head
		assertArrayEquals(new String[] { "我", "喜欢", "北京" }, parse.forms);
		// 我 and 北京 hang on word 2, 喜欢, and 喜欢 has head 0, the root.
		assertArrayEquals(new int[] { 2, 0, 2 }, parse.pheads);
		assertArrayEquals(new String[] { "SBV", "HED", "VOB" }, parse.plabels);

		String sentence = "我昨天在北京却没有吃北京烤鸭";
		parse = NLPService.getDependencyParse(sentence);
		// The parse must hold one form per segmented word, and every head must lie between 0 and
		// the word count.
		assertEquals(NLPService.getWords(sentence).getWordNameList().size(), parse.forms.length);
		for (int head : parse.pheads)
			assertTrue(head >= 0 && head <= parse.forms.length);
	}

	@Test
	public void testCtbTags() {
		SegmentResult segmentResult = new SegmentResult();
		segmentResult.add(new EWord("第一", Nature.m));
		segmentResult.add(new EWord("三", Nature.m));
		segmentResult.add(new EWord("被", Nature.pbei));
		segmentResult.add(new EWord("打", Nature.v));
		segmentResult.add(new EWord("被", Nature.pbei));
		segmentResult.add(new EWord("他", Nature.r));
		List<String> tags = new ArrayList<>();
		// The CTB tag depends on context: 被 before the verb 打 becomes SB and before the pronoun 他
		// becomes LB. 第一 tagged m becomes OD, while 三 becomes CD.
		for (TaggedWord word : new Enlp2CtbPosConverter().convert(segmentResult))
			tags.add(word.tag());
		assertEquals("[OD, CD, SB, VV, LB, PN]", tags.toString());
	}

	@Test
	public void testLtpTags() throws Exception {
		// every nature the segmenter can give has an LTP tag
		String[] natures = new String[Nature.values().length];
		for (int i = 0; i < natures.length; ++i)
			natures[i] = Nature.values()[i].toString();
		// Converting every nature must not throw. Any unknown tag, such as NN, throws with that
		// tag named in the message.
		new Enlp2LtpPosConverter().convert(natures);
		try {
			new Enlp2LtpPosConverter().convert(new String[] { "n", "NN" });
			fail();
		} catch (Exception e) {
			assertEquals("Wrong POS tag: NN", e.getMessage());
		}
	}
}
