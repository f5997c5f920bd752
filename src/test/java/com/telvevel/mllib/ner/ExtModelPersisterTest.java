package com.telvevel.mllib.ner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.telvevel.enlp.NLPService;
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
}
