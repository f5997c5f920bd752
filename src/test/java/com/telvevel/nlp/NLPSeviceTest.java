/*
 * Checks NLPSevice's flag-driven processing on short Chinese sentences. It covers segmentation
 * with synonym and emotion tags, synonym lookup, lexicon sentiment through FetchSentiment, JSON
 * output, paragraph splitting with per-sentence results and parsing, and the Polarity tool. That
 * tool reads one space-separated sentence per line and writes the line back with a tab and a
 * score. Expected strings fix exact output formats, so a change to a toString or a dictionary
 * entry shows up here.
 */
package com.telvevel.nlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLWord;
import com.hankcs.hanlp.dictionary.CoreDictionarySynonymNode;
import com.hankcs.hanlp.dictionary.CoreSynonymDictionaryUserEmotion;
import com.telvevel.hanlp.seg.Polarity;

import sentimentAnalysis.sentimentAnalysis.FetchSentiment;

public class NLPSeviceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void segmentsWithSynonymsAndEmotion() {
		List<TermSy> words = NLPSevice.ProcessSentence("我很开心", NLPFlag.SegPos.getValue()).getWordPoseEmotion();
		// Each term prints as word/pos/affection/entity followed by a boolean, with # where there
		// is no affection or entity; only 开心 carries an affection, 1.
		assertEquals("[我/r/#/#/false/, 很/d/#/#/false/, 开心/a/1/#/false/]", words.toString());
		assertTrue(words.get(2).getSynonyms().toString().contains("高兴"));
		// the emotion file's two line forms: "affection entity" and affection alone
		CoreDictionarySynonymNode thanks = CoreSynonymDictionaryUserEmotion.Find_SY_Word_POf("不谢").get(0);
		assertEquals("0 礼貌", thanks.affection + " " + thanks.entify);
		CoreDictionarySynonymNode thank = CoreSynonymDictionaryUserEmotion.Find_SY_Word_POf("谢谢").get(0);
		// A line with the affection alone leaves the entity as #, the same mark that appears in
		// the term strings above.
		assertEquals("1 #", thank.affection + " " + thank.entify);
	}

	@Test
	public void synonymsOfAWord() {
		assertTrue(NLPSevice.ProcessSentence("高兴", NLPFlag.Synonyms.getValue()).getSynonyms().toString().contains("开心"));
	}

	@Test
	public void lexiconSentiment() {
		assertEquals("POS", FetchSentiment.analyzer("我今天很开心"));
		assertEquals("NEG", FetchSentiment.analyzer("我好饿"));
		// a negation word flips the opinion right after it
		assertEquals("NEG", FetchSentiment.analyzer("我不喜欢你"));
		assertEquals("NEU", FetchSentiment.analyzer("我去上班"));
		// ProcessSentence with the emotion flag returns the same POS, NEG and NEU labels that
		// FetchSentiment gives.
		assertEquals("POS", NLPSevice.ProcessSentence("这部电影太棒了", NLPFlag.emotion.getValue()).getEmotion());
	}

	@Test
	public void toJsonLeavesOutMissingTags() {
		// The affection and entity keys appear only for words that have them, so the object for 我
		// holds just word and pos.
		assertEquals("[{\"word\":\"我\",\"pos\":\"r\"},{\"word\":\"饿\",\"pos\":\"v\",\"affection\":\"2\",\"entity\":\"身体\"}]",
				NLPSevice.toJson("我饿"));
	}

	@Test
	public void paragraphs() {
		CoNLLSentence parse = NLPSevice.processForParse("我喜欢你。你讨厌我。").getReCoNLLSentence();
		StringBuilder sb = new StringBuilder();
		for (CoNLLWord w : parse) {
			sb.append(w.ID).append(w.LEMMA);
		}
		// processForParse parses both sentences as one, numbering words 1 to 8 straight through
		// instead of restarting at the second sentence.
		assertEquals("1我2喜欢3你4。5你6讨厌7我8。", sb.toString());
		Map<String, NLPResult> map = NLPSevice.ProcessParagraph("我喜欢你。你讨厌我。", NLPFlag.SegPosNoStopWords.getValue());
		// The map is keyed by each sentence with its end mark, and after stop words are dropped
		// only the verb of each sentence remains.
		assertEquals("[喜欢/v]", map.get("我喜欢你。").getWordPos().toString());
		assertEquals("[讨厌/v]", map.get("你讨厌我。").getWordPos().toString());
		// flag 5 drops stop words as flag 1 does, then parses
		NLPResult r = NLPSevice.ProcessParagraph("我很喜欢北京。", NLPFlag.SegPosNoStopWordsParse.getValue()).get("我很喜欢北京。");
		assertEquals("[喜欢/v, 北京/ns]", r.getWordPos().toString());
		// The parse covers only the two words left after stop words are dropped, not the whole
		// sentence.
		assertEquals(2, r.getReCoNLLSentence().word.length);
		// flag 7 extracts keywords as ProcessSentence does
		r = NLPSevice.ProcessParagraph("我爱吃苹果。", NLPFlag.keyWord.getValue()).get("我爱吃苹果。");
		assertEquals(NLPSevice.ProcessSentence("我爱吃苹果。", NLPFlag.keyWord.getValue()).getKeyWordLevel().toString(),
				r.getKeyWordLevel().toString());
		// With flag 7, both the keyword levels and the rule-based levels must be non-empty.
		assertFalse(r.getKeyWordLevel().isEmpty());
		assertFalse(r.getKeyWordLevelrule().isEmpty());
	}

	@Test
	public void polarityBatchTool() throws Exception {
		// out.txt is only named here and not created; Polarity.main writes it.
		File in = tmp.newFile("in.txt"), out = new File(tmp.getRoot(), "out.txt");
		Files.write(in.toPath(), Arrays.asList("我 不 想 去", "我 没有 不 喜欢 你"), StandardCharsets.UTF_8);
		Polarity.main(new String[] { in.getPath(), out.getPath() });
		// Each output line is the input line, a tab and its score: "不 想 去" gives -1, and "没有 不 喜欢"
		// gives 1.
		assertEquals(Arrays.asList("我 不 想 去\t-1", "我 没有 不 喜欢 你\t1"), Files.readAllLines(out.toPath(), StandardCharsets.UTF_8));
	}
}
