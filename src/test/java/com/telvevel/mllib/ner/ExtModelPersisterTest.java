package com.telvevel.mllib.ner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.telvevel.enlp.NLPService;
import com.telvevel.mllib.crf.tagger.PosFreqChain;
import com.telvevel.mllib.ner.dict.WordPtr;
import com.telvevel.mllib.ner.dict.WordTrie;
import com.telvevel.mllib.text.nlp.Language;

public class ExtModelPersisterTest {

	@Test
	public void testWriteThenLoad() throws Exception {
		ExtModel model = ExtModelPersister.load(new FileInputStream(NLPService.Config.NERCRFModelPERLOCORGTIMPath));
		File file = File.createTempFile("ner", ".model");
		file.deleteOnExit();
		ExtModelPersister.write(model, file.getPath());
		ExtModel loaded = ExtModelPersister.load(new FileInputStream(file));
		assertEquals(model.getExtractors(), loaded.getExtractors());

		DataTransformer dt = new DataTransformer(Language.zh_CN);
		List<List<String>> table = dt.generatePredictedData(dt.readTokens(" 周杰伦明天去上海"), model.getExtractorList());
		assertFalse(model.tag(table).isEmpty());
		assertEquals(model.tag(table).toString(), loaded.tag(table).toString());
	}

	@Test
	public void testChineseTrainingData() {
		// tags split into one token per char by ZhDocReader are still read as tags
		List<String> rows = new DataTransformer(Language.zh_CN).transformToTrainingData("我在<START:LOC>北京<END>",
				Arrays.asList(ExtractorType.getExtractor(ExtractorType.DEFAUL_TOKEN)));
		assertEquals(Arrays.asList("我", "O", "在", "O", "北", "B-LOC", "京", "E-LOC"), rows);
		assertEquals(Arrays.asList(" ", "我", "<"), new DataTransformer(Language.zh_CN).readTokens(" 我<"));
	}

	@Test
	public void testDictRepeatedAndPrefixEntries() {
		WordTrie dict = new WordTrie();
		List<String> shanghai = Arrays.asList("上", "海");
		dict.insert(shanghai, "LOC", 20);
		dict.insert(Arrays.asList("上", "海", "大", "学"), "ORG", 20);
		// repeats of an entry that ends on an inner node merge into its pos chain: tail, head,
		// middle, then an existing pos
		dict.insert(shanghai, "PER", 1);
		dict.insert(shanghai, "GPE", 2);
		dict.insert(shanghai, "ORG", 3);
		dict.insert(shanghai, "LOC", 20);
		WordPtr ptr = dict.search(shanghai);
		StringBuilder chain = new StringBuilder();
		for(PosFreqChain c = ptr.getPosfreq(); c != null; c = c.getNext()) {
			chain.append(c.getPos()).append(c.getFreq()).append(' ');
		}
		assertEquals("GPE2.0 LOC40.0 ORG3.0 PER1.0 ", chain.toString());
		assertEquals(46, ptr.getFreq(), 0);
		// a strict prefix of split entries is kept: 上, 上海 and 上海大学 all match
		dict.insert(Arrays.asList("上"), "X", 1);
		assertEquals(3, dict.getMatchedWords(Arrays.asList("上", "海", "大", "学"), 0).size());
	}
}
