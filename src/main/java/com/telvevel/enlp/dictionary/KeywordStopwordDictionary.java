/*
 * Loads a line-per-entry stopword set from the configured path once, when the class is first used,
 * and answers membership queries against it. Entries are stored exactly as their trimmed lines, so
 * callers must query in the same form the file uses, whether a bare word or a word/nature pair.
 */
package com.telvevel.enlp.dictionary;


import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.utility.Predefine;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class KeywordStopwordDictionary {
	public static Set<String> stopwordSet = new HashSet<String>();

	public static final String path = NLPService.Config.KeywordStopwordDictionaryPath;

	static {
		long start = System.currentTimeMillis();
		// A failed load ends the whole JVM with exit status -1 rather than continuing with an
		// empty set.
		if (!load(path)) {
			System.err.printf("关键词停用词词典%s加载失败\n", path);
			System.exit(-1);
		} else {
			Predefine.logger.info(path + "加载成功，" + stopwordSet.size() + "个词条，耗时"
					+ (System.currentTimeMillis() - start) + "ms");
		}
	}

	/**
	 * 加载词典
	 */
	private static boolean load(String path) {
		System.out.println("使用关键词停用词词典:" + path);
		Predefine.logger.info("关键词停用词词典开始加载:" + path);
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(path), "UTF-8"));
			long start = System.currentTimeMillis();
			String line;
			while ((line = br.readLine()) != null) {
				// Lines are trimmed and blank ones skipped, and duplicate lines collapse into one
				// set entry.
				String wordAndPos = line.trim();
				if (wordAndPos.isEmpty())
					continue;
				stopwordSet.add(wordAndPos);
			}
			Predefine.logger.info("关键词停用词词典读入词条" + stopwordSet.size() + "，耗时"
					+ (System.currentTimeMillis() - start) + "ms");
			br.close();
			Predefine.logger.info("关键词停用词词典加载成功:" + stopwordSet.size() + "个词条");
			return true;
		} catch (FileNotFoundException e) {
			Predefine.logger.warning("关键词停用词词典" + path + "不存在！" + e);
			return false;
		} catch (IOException e) {
			Predefine.logger.warning("关键词停用词词典" + path + "读取错误！" + e);
			return false;
		}
	}

	/**
	 * Exact, case-sensitive match against the trimmed line text.
	 */
	public static boolean contains(String key) {
		return stopwordSet.contains(key);
	}
}
