/*
 * Tests sentence polarity: the numeric codes from getSentencePolarity, the prefixed names from
 * getSentencePolarityV2, the rewriting of negation words, and the pattern file that answers some
 * sentences before the model. It also trains a maxent model whose features are single characters
 * and a negation count.
 */
package com.telvevel.enlp.sentiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.NLPService.Config;
import com.telvevel.nlp.ml.maxent.MaxentModel;

public class PolarityTest {

	@Test
	public void testSentencePolarity() {
		assertEquals(Config.PolarityPositiveNum, NLPService.getSentencePolarity("我喜欢北京"));
		assertEquals(Config.PolarityNegativeNum, NLPService.getSentencePolarity("我不喜欢下雨天"));
		assertEquals(Config.PolarityOtherNum, NLPService.getSentencePolarity("今天天气怎么样"));
		// double negation, dialect negation, and a strict-match entry that holds 没 but agrees
		assertEquals(Config.PolarityPositiveNum, NLPService.getSentencePolarity("我不是不想去"));
		assertEquals(Config.PolarityNegativeNum, NLPService.getSentencePolarity("我木有时间"));
		assertEquals(Config.PolarityPositiveNum, NLPService.getSentencePolarity("没问题"));
		// a failure gives the polarity code for "other"
		assertEquals(Config.PolarityOtherNum, NLPService.getSentencePolarity(null));
	}

	@Test
	public void testSentencePolarityV2() {
		assertEquals(Config.PolarityPrefix + Config.PolarityNegative,
				NLPService.getSentencePolarityV2("我不喜欢下雨天"));
		assertEquals(Config.PolarityPrefix + Config.PolarityPositive,
				NLPService.getSentencePolarityV2("你知道吗，你挺厉害的"));
		// two sentences are not judged
		assertEquals(Config.PolarityPrefix + Config.PolarityOther,
				NLPService.getSentencePolarityV2("我今天很高兴。你呢？"));
	}

	@Test
	public void testChangeNegativeWord() {
		// changeNegativeWord turns 木有 into 没有, removes the 不要 of an A不A question and a double
		// negation, and leaves text without these forms unchanged.
		assertEquals("我没有时间", PolarityAnalyzer.changeNegativeWord("我木有时间"));
		assertEquals("你要去", PolarityAnalyzer.changeNegativeWord("你要不要去"));
		assertEquals("我是想去", PolarityAnalyzer.changeNegativeWord("我不是不想去"));
		assertEquals("我喜欢别的书", PolarityAnalyzer.changeNegativeWord("我喜欢别的书"));
	}

	@Test
	public void testPatternFile() {
		PolarityPattern pattern = new PolarityPattern(Config.PolarityPatternFilePath);
		// The pattern gives the other code for this question and null when no pattern fits. The
		// last assertion shows the service returns the pattern's answer for the same sentence.
		assertEquals(Config.PolarityOtherNum, pattern.getSentencePolarity(PolarityAnalyzer.normalize("你喜欢我吗?")));
		assertNull(pattern.getSentencePolarity(PolarityAnalyzer.normalize("我喜欢北京")));
		assertEquals(Config.PolarityOtherNum, NLPService.getSentencePolarity("你喜欢我吗?"));
	}

	@Test
	public void testTrain() throws Exception {
		File modelFile = File.createTempFile("polarity", ".model");
		modelFile.deleteOnExit();
		new PolarityMMAnalyzer().testTrain("data/polarity/polarity.train", modelFile.getPath());
		MaxentModel model = new MaxentModel();
		model.load(new FileInputStream(modelFile));
		// features: 1: a character, 2: the negation-word count
		assertEquals(Config.PolarityNegativeNum, model.predict(new String[] {"1:我", "1:不", "1:去", "2:1"}));
		assertEquals(Config.PolarityPositiveNum, model.predict(new String[] {"1:我", "1:去", "2:0"}));
	}
}
