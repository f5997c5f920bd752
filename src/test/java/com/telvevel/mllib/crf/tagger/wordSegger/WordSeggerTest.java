/*
 * Tests for the Chinese and English word segmenters. One test trains a model in a temporary folder
 * from copied data and template files, then segments with it. The others load the shipped model
 * and check dictionary entries, regex rules, leading whitespace, blank input and English quotes.
 * Each check calls tag and then getResult, so the result read is the one from the last tagged
 * text.
 */
package com.telvevel.mllib.crf.tagger.wordSegger;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WordSeggerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testCnSegmentsWithTrainedModel() throws Exception {
		File dir = tmp.getRoot();
		// The trained model is read back from this folder below, so training writes its output
		// here and not into data/crf.
		Files.copy(Paths.get("data/crf/temp_seg.txt"), dir.toPath().resolve("temp_seg.txt"));
		Files.copy(Paths.get("data/crf/seg.tpl"), dir.toPath().resolve("seg.tpl"));
		WordSeggerModelTrainer trainer = new WordSeggerModelTrainer();
		trainer.setWorkingPath(dir.getPath());
		trainer.setDataSetFileName("seg.txt");
		trainer.setTemplateFileName("seg.tpl");
		trainer.setModelFileName("seg.model");
		trainer.train();
		CnWordSegger seg = new CnWordSegger();
		// The try-with-resources closes the model stream as soon as loadModel returns.
		try (InputStream in = new FileInputStream(new File(dir, "seg.model"))) {
			seg.loadModel(in);
		}
		seg.tag("我们明天去图书馆看书");
		assertEquals(Arrays.asList("我们", "明天", "去", "图书馆", "看书"), seg.getResult());
	}

	// two dictionary words both survive the optimiser; a regex word keeps its labels over the
	// foreign-word pass
	@Test
	public void testCnKeepsDictionaryAndRegexWords() throws Exception {
		CnWordSegger seg = new CnWordSegger();
		try (InputStream in = new FileInputStream("data/crf/seg.model")) {
			seg.loadModel(in);
		}
		seg.addDictItem("星巴克", "nt", 20);
		seg.addDictItem("咖啡馆", "n", 20);
		seg.addRegRules(Collections.singletonList(Pattern.compile("[0-9]+年")));
		seg.tag("我们在星巴克咖啡馆看书");
		assertEquals(Arrays.asList("我们", "在", "星巴克", "咖啡馆", "看书"), seg.getResult());
		// The same segmenter is reused for a second text, and the regex rule added above makes the
		// digits and the following 年 come out as a single word.
		seg.tag("2019年我们去爬山");
		assertEquals(Arrays.asList("2019年", "我们", "去", "爬山"), seg.getResult());
	}

	// words of input with leading whitespace are taken from the right characters; blank input
	// gives no words
	@Test
	public void testCnLeadingSpaceAndBlankInput() throws Exception {
		CnWordSegger seg = new CnWordSegger();
		try (InputStream in = new FileInputStream("data/crf/seg.model")) {
			seg.loadModel(in);
		}
		seg.tag("  我们明天去图书馆看书");
		assertEquals(Arrays.asList("我们", "明天", "去", "图书馆", "看书"), seg.getResult());
		// Input of a single space must give an empty list, not the words left over from the
		// previous tag call.
		seg.tag(" ");
		assertEquals(Collections.emptyList(), seg.getResult());
	}

	@Test
	public void testEnKeepsClosingQuoteAndTextBeforeMatch() {
		EnWordSegger seg = new EnWordSegger();
		seg.tag("say `hello`");
		// The opening backquote is a token of its own, and the closing backquote comes back as a
		// straight quote.
		assertEquals(Arrays.asList("say", "`", "hello", "'"), seg.getResult());
		// A rule added after an earlier tag call applies to later calls; here the digits inside
		// "abc123" split it into "abc" and "123".
		seg.addRegRules(Collections.singletonList(Pattern.compile("\\d+")));
		seg.tag("abc123 def");
		assertEquals(Arrays.asList("abc", "123", "def"), seg.getResult());
	}
}
