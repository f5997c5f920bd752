/*
 * Exercises the keyword paths. These are the NLPService keyword levels, the dependency-parse rule
 * extractors, the maxent extractor's joining of sentences, the feature rows written for classifier
 * training, and training a maxent keyword model that KeywordDetector then applies. The trainer
 * test reaches a private field and method by reflection to send the model to a temporary file,
 * then loads that file back.
 */
package com.telvevel.nlp;

import static org.junit.Assert.*;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.telvevel.enlp.EKeyword;
import com.telvevel.enlp.KeywordResult;
import com.telvevel.enlp.NLPService;
import com.telvevel.hanlp.seg.HanlpUtil;
import com.telvevel.nlp.data.KeyWordLevel;
import com.telvevel.nlp.data.Sentence;
import com.telvevel.nlp.keyword.FeatureExtractor;
import com.telvevel.nlp.keyword.KeywordClassifierTrainer;
import com.telvevel.nlp.keyword.KeywordDetector;
import com.telvevel.nlp.ml.maxent.MaxentModel;

public class KeywordJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Maps each keyword to its level; a word listed twice keeps the level of its last entry.
	 */
	private static Map<String, Integer> levels(KeywordResult r) {
		Map<String, Integer> m = new HashMap<String, Integer>();
		for (EKeyword k : r.keywordList)
			m.put(k.word, k.level);
		return m;
	}

	@Test
	public void getKeywordsLevelsContentAndFunctionWords() {
		Map<String, Integer> m = levels(NLPService.getKeywords("我吃了一个苹果。"));
		assertTrue(m.get("苹果") >= 1 && m.get("吃") >= 1);
		// stopwords 我/r 了/ul, punctuation
		assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(m.get("我"), m.get("了"), m.get("。")));
		// Both the two-argument getKeywords and the first result of getKeywordsAll must rate 北京 as
		// a keyword.
		assertTrue(levels(NLPService.getKeywords("1000", "我喜欢北京")).get("北京") >= 1);
		assertTrue(levels(NLPService.getKeywordsAll("我喜欢北京").get(0)).get("北京") >= 1);
	}

	@Test
	public void parseRulesAndMaxentFindSubjectAndObject() throws Exception {
		List<String> words = KeyWordExtract.ExtractWord("老师批评了学生");
		assertTrue(words.containsAll(Arrays.asList("老师", "批评", "学生")));
		assertFalse(words.contains("了"));
		// empty text: hanlp's parser gives no parse, and no keywords come out
		assertNull(GetParseFun.testCRFParser(""));
		assertEquals(Collections.emptyList(), KeyWordExtract.ExtractWord(""));
		// the root is level 1, its subject and object level 2
		assertEquals(new HashSet<KeyWordTerm>(Arrays.asList(new KeyWordTerm("批评", 1), new KeyWordTerm("老师", 2),
				new KeyWordTerm("学生", 2))), new HashSet<KeyWordTerm>(KeyWordExtractLevel.ExtractWord("老师批评了学生")));
		// NLPSevice flag 7: KeyWordExtractMaxent.processKeywordL
		words = HanlpUtil.getKeyWords("我爱吃苹果");
		// HanlpUtil.getKeyWords keeps the noun 苹果 and leaves out the pronoun 我.
		assertTrue(words.contains("苹果"));
		assertFalse(words.contains("我"));
		// processKeywordL joins the sentences into one Sentence: the second one's heads stay in it
		KeyWordExtractMaxent keyW = new KeyWordExtractMaxent();
		Sentence two = keyW.toSentence(keyW.parseSentenceList("我喜欢你。你讨厌我。"));
		// Indexes are 0-based across both sentences: 我0 喜欢1 你2 。3 你4 讨厌5 我6 。7. So 5 is the second
		// root, and 4 and 6 must point to it.
		assertTrue(two.isRoot(1) && two.isRoot(5));
		assertEquals("讨厌", two.getHeadOfWord(4).getSegword());
		assertEquals("讨厌", two.getHeadOfWord(6).getSegword());
		// a word with no head yet counts as level 0
		assertEquals(0, new Sentence(Arrays.asList("我", "喜欢")).getHierarchicalLevelOf(0));
	}

	@Test
	public void qaTransformRows() throws Exception {
		Sentence s = new Sentence("我喜欢北京");
		s.parse();
		StringWriter out = new StringWriter();
		BufferedWriter w = new BufferedWriter(out);
		// 北京 is passed in the first array and 喜欢 in the second, and they come out labelled 1 and
		// 2, while other words get 0.
		new FeatureExtractor().output(w, s, new String[] { "北京" }, new String[] { "喜欢" }, new String[] { "" });
		w.close();
		// Each row is the label, a tab, then index, word, POS, head index and relation; the root
		// has head -1, and a blank line ends the sentence.
		assertEquals("0\t0 我 r 1 施事\n2\t1 喜欢 v -1 核心成分\n1\t2 北京 ns 1 受事\n\n", out.toString());
	}

	@Test
	public void trainerMakesAWorkingModel() throws Exception {
		// trainModel reads the shipped qa.train and writes model_file, here a temporary file
		KeywordClassifierTrainer t = new KeywordClassifierTrainer();
		// The model path is under the temporary root, so the run writes outside the project's
		// data.
		String model = tmp.getRoot() + "/kw.model";
		Field modelFile = KeywordClassifierTrainer.class.getDeclaredField("model_file");
		modelFile.setAccessible(true);
		// model_file is set before trainModel is invoked, because trainModel writes the model to
		// that path.
		modelFile.set(t, model);
		Method train = KeywordClassifierTrainer.class.getDeclaredMethod("trainModel");
		train.setAccessible(true);
		train.invoke(t);
		t.testTrain();
		MaxentModel m = new MaxentModel();
		m.load(new FileInputStream(model));
		Sentence s = new Sentence(Arrays.asList("他", "喜欢", "苹果"));
		String[] pos = { "r", "v", "n" }, rel = { "施事", "核心成分", "受事" };
		for (int i = 0; i < 3; i++) {
			s.setPosTag(i, pos[i]);
			// The heads form a tree rooted at 喜欢 (head -1), with 他 and 苹果 both pointing at index
			// 1.
			s.setHead(i, i == 1 ? -1 : 1);
			s.setHeadRelation(i, rel[i]);
		}
		new KeywordDetector(m).detect(s);
		// The pronoun subject must come out as NotKeyword, while the verb and its object must get
		// some keyword level.
		assertEquals(KeyWordLevel.NotKeyword, s.getWord(0).getKeyWordLevel());
		assertNotEquals(KeyWordLevel.NotKeyword, s.getWord(1).getKeyWordLevel());
		assertNotEquals(KeyWordLevel.NotKeyword, s.getWord(2).getKeyWordLevel());
	}
}
