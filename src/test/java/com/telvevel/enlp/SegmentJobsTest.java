/*
 * Exercises segmentation through NLPService: plain and per-app segmentation, app dictionaries that
 * are inserted, added from files and reloaded, a dictionary built from a text file, the extra ansj
 * result of getWordsAll, the nature map read by reflection, and the retagger that keeps hanlp's
 * natures for some tags. Several tests change shared static state (System.out,
 * CustomDictionary.path, the t7 app), and each either restores it in finally or reloads the
 * dictionaries afterwards.
 */
package com.telvevel.enlp;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.dictionary.CustomDictionary;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionary;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionaryManager;
import com.hankcs.hanlp.seg.common.Term;
import com.telvevel.enlp.segment.impl.POSConvertor;

public class SegmentJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void getWordsSplitsWithNaturesAndRules() throws Exception {
		assertEquals("我/r 喜欢/v 北京/ns", NLPService.getWords("我喜欢北京").toString());
		// SimpleRule 十/分钟; offsets are running word lengths
		SegmentResult r = NLPService.getWords("我需要十分钟");
		assertEquals(Arrays.asList("我", "需要", "十", "分钟"), r.getWordNameList());
		// 分钟 starts at offset 4, which is 1 + 2 + 1, the summed lengths of 我, 需要 and 十.
		assertEquals(4, r.wordList.get(3).offset);
		// RERule, SegPostProcess3 and PosPostProcess rules
		assertTrue(NLPService.getWords("我想看一下午的电视").toString().contains(" 一/m 下午/t "));
		assertTrue(NLPService.getWords("都成落汤鸡了。").toString().startsWith("都/d 成/"));
		assertTrue(NLPService.getWords("他三点钟到公司").toString().contains(" 三点钟/t "));
		// a space keeps hanlp's w through the retagger (NER segments " " + sentence)
		assertEquals(" /w 小明/nz 去/v 公园/n", NLPService.getWords(" 小明去公园").toString());
		// main prints its result to System.out, so the stream is swapped for a UTF-8 buffer and
		// restored in finally. Using UTF-8 on both sides keeps the Chinese text comparable.
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			NLPService.main(new String[] {"-s=我喜欢北京"});
		} finally {
			System.setOut(out);
		}
		assertTrue(b.toString("UTF-8").contains("[我/r, 喜欢/v, 北京/ns]"));
	}

	@Test
	public void appWordsComeOutWhole() {
		String s = "我要开通VIP会员";
		// With app 1000, VIP会员 comes out as one word of nature nud, while plain segmentation
		// splits it. The lower-case spelling vip会员 also comes out whole and keeps its own case.
		assertEquals("我/r 要/v 开通/v VIP会员/nud", NLPService.getWords("1000", s).toString());
		assertFalse(NLPService.getWords(s).getWordNameList().contains("VIP会员"));
		assertTrue(NLPService.getWords("1000", "我要开通vip会员").getWordNameList().contains("vip会员"));
		// the app's own nature where it gives a nature name, its raw text in toString(fid)
		assertTrue(NLPService.getWords("1000", "我爱吃全聚德").toString().endsWith(" 全聚德/nt"));
		SegmentResult r = NLPService.getWords("1000", "我在看琅琊榜");
		assertTrue(r.toString().endsWith(" 琅琊榜/nud"));
		assertTrue(r.toString("1000").endsWith(" 琅琊榜/show"));
		// a null or unknown app id segments plainly
		assertEquals(NLPService.getWords(s).toString(), NLPService.getWords("nosuchapp", s).toString());
		assertEquals(NLPService.getWords(s).toString(), NLPService.getWords(null, s).toString());
	}

	@Test
	public void insertAddAndReloadAppDictionaries() throws Exception {
		// insertWord takes a line of word, tab, then nature and frequency; afterwards t7 must be
		// listed among the app ids.
		assertTrue(ThirdPartyCustomDictionaryManager.insertWord("t7", "大白兔奶糖\tnz 5"));
		File f = tmp.newFile("dic.txt");
		FileUtils.writeStringToFile(f, "至尊之石\n", "UTF-8");
		assertTrue(ThirdPartyCustomDictionaryManager.addDictionary("t7", f.getPath()));
		assertEquals("我/r 想/v 吃/v 大白兔奶糖/nz", NLPService.getWords("t7", "我想吃大白兔奶糖").toString());
		assertTrue(NLPService.getWords("t7", "我有很多至尊之石").toString().endsWith(" 至尊之石/nud"));
		assertTrue(ThirdPartyCustomDictionaryManager.getAppids().contains("t7"));
		// Reloading drops t7, which exists only through the calls above, and keeps app 1000, so
		// later tests do not see this test's words.
		assertTrue(ThirdPartyCustomDictionaryManager.reloadAllDictionary());
		assertFalse(ThirdPartyCustomDictionaryManager.getAppids().contains("t7"));
		assertTrue(ThirdPartyCustomDictionaryManager.getAppids().contains("1000"));
	}

	@Test
	public void appDictionaryReadsTextWhenNoBinaryCache() throws Exception {
		File f = tmp.newFile("custom.txt"); // no custom.txt.bin beside it
		FileUtils.writeStringToFile(f, "魔法小熊猫 nz 5\n", "UTF-8");
		// CustomDictionary.path is static, so its first entry points at the temp file only while
		// the dictionary is constructed, and finally restores it.
		String saved = CustomDictionary.path[0];
		ThirdPartyCustomDictionary d;
		CustomDictionary.path[0] = f.getPath();
		try {
			d = new ThirdPartyCustomDictionary();
		} finally {
			CustomDictionary.path[0] = saved;
		}
		assertEquals(Nature.nz, d.getWordNature("魔法小熊猫"));
		assertTrue(d.insertWord("小熊猫饼干", "nz 1"));
		// A word inserted after construction is reported as xud, not as the nz given in its line.
		assertEquals(Nature.xud, d.getWordNature("小熊猫饼干"));
	}

	@Test
	public void getWordsAllAddsAnsjOnlyWhenItDiffers() {
		// 纸牌屋 stays whole in the main result, and a second result from the ansj model is added
		// because its split differs. For 我喜欢北京 the two agree, so only one result comes back, with
		// or without surrounding spaces.
		List<SegmentResult> all = NLPService.getWordsAll("我想看纸牌屋");
		assertEquals(2, all.size());
		assertTrue(all.get(0).getWordNameList().contains("纸牌屋"));
		assertEquals("ansj", all.get(1).modelId);
		assertEquals(1, NLPService.getWordsAll("我喜欢北京").size());
		assertEquals(1, NLPService.getWordsAll(" 我喜欢北京 ").size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void ansjNatureMapKeepsLinesAfterABadOneAndNeedsItsFile() throws Exception {
		// getMap is private and static, so it is called by reflection with a null target, and
		// anything it throws arrives wrapped in InvocationTargetException.
		Method getMap = POSConvertor.class.getDeclaredMethod("getMap", String.class);
		getMap.setAccessible(true);
		File f = tmp.newFile("map.txt");
		// Keys are the names after the first token and values are that first token, so nw gives nz
		// and userDefine gives x. The blank middle line must not stop the line after it from
		// loading.
		FileUtils.writeStringToFile(f, "nz nw\n\nx en,userDefine\n", "UTF-8");
		Map<String, String> map = (Map<String, String>) getMap.invoke(null, f.getPath());
		assertEquals("nz", map.get("nw"));
		assertEquals("x", map.get("userDefine"));
		try {
			// A missing map file must make getMap throw.
			getMap.invoke(null, new File(tmp.getRoot(), "none.txt").getPath());
			fail();
		} catch (InvocationTargetException e) {
		}
	}

	@Test
	public void retaggerKeepsHanlpNaturesOfPunctuationLatinInterjectionsAndNames() {
		String[] sentences = { "你好啊！！！", "我用iPhone给Tom打电话：明天见~~", "哈哈，这个“新款”手机不错……",
				"呃，我不知道、也不想知道", "嗯，好吧；我们走", "Hello World是第一个程序", "昨天欧阳锋来了", "王小二去上学了" };
		List<String> kept = Arrays.asList("w", "nx", "e", "o", "nr");
		// For each sentence the word count must equal hanlp's own. Every word hanlp tags w, nx, e,
		// o or nr must have the same text and nature at the same index.
		for (String s : sentences) {
			List<Term> h = HanLP.segment(s);
			SegmentResult r = NLPService.getWords(s);
			assertEquals(s, h.size(), r.wordList.size());
			for (int i = 0; i < h.size(); i++)
				if (kept.contains(h.get(i).nature.toString()))
					assertEquals(s + " " + r, h.get(i).word + "/" + h.get(i).nature, r.wordList.get(i).word + "/" + r.wordList.get(i).nature);
		}
		// words in hanlp's dictionaries keep its nature whatever their neighbours are
		String[][] rows = { { "他在IBM中国上班", "中国/ns" }, { "今天天气不错，我喜欢出去郊游0", "0/m" },
				{ "杭州的西湖非常漂亮", "西湖/ns" }, { "他住第二十号房间", "间/f" } };
		for (String[] row : rows) {
			// The spaces around the result let contains match a whole word/nature token, even at
			// the start or end.
			String r = " " + NLPService.getWords(row[0]) + " ";
			assertTrue(r, r.contains(" " + row[1] + " "));
		}
	}
}
