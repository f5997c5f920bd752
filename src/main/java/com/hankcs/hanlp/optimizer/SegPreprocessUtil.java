/*
 * Splits text into sentences and segments each one. The constructor loads the tab-separated
 * template rules into SegByRule and the regex rules into two parallel lists. getSentenceList
 * inserts "###" marks from templates, applies the regex rewrites in file order, and then splits on
 * "###". apply segments each piece through ThirdPartyCustomDictionaryManager under the given fid
 * and joins the terms.
 */
package com.hankcs.hanlp.optimizer;


import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionaryManager;
import com.hankcs.hanlp.seg.common.Term;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 按规则文件对文本做预处理，并自动完成后续的分句、分词工作。
 */

public class SegPreprocessUtil {
	private final String sentenceSplitTag = "###";
	private final String ruleSplitTag = "->";

	// 配置的路径
	private final String simpleRulePath = NLPService.Config.SimpleRulePath;
	private final String reRulePath = NLPService.Config.RERulePath;
	
	// 含注释的行被跳过；规则结构形如 SRC_REGEX->DST_STR
	private final String commentRegex = ".*//.*|.*<!--.*-->.*";
	private List<String> srcRegexList = new ArrayList<String>();
	private List<String> dstRegexList = new ArrayList<String>();
	
	private SegByRule segByRule = new SegByRule();

	/**
	 * Both loads share one try, so if the template file fails, the regex rules are never loaded
	 * and segByRule remains the empty instance from its initializer; the error is only printed.
	 */
	public SegPreprocessUtil() {
		try {
			loadSimpleRule(simpleRulePath);
			loadRERule(reRulePath);
		} catch (Exception e) {
		    StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
			System.out.println(String.format("!!!FATAL!!! fail_load_seg_pre_process_util[%s]", sw.toString()));
		}
	}

	public void loadSimpleRule(String path) throws IOException {
		segByRule = new SegByRule(path);
	}

	/**
	 * Returns false only when the file can't be read. Lines are trimmed; any line containing "//"
	 * or an "<!-- -->" comment is skipped. A rule must split on "->" into exactly two parts:
	 * "a->b->c" and "a->" (the trailing empty part is dropped) are reported and skipped.
	 */
	private boolean loadRERule(String path) {
		List<String> lines = null;

		try {
			lines = FileUtils.readLines(new File(path), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		for (int i = 0; i < lines.size(); i++) {
			String l = lines.get(i).trim();
			if (l.matches(commentRegex))
				continue;

			String[] args = l.split(ruleSplitTag);
			if (args.length != 2) {
				 System.out.println("line " + (i + 1) + " 不是规则 : " + l);
				continue;
			}

			srcRegexList.add(args[0]);
			dstRegexList.add(args[1]);
		}

		System.out.println(String.format("使用分词预处理：%s %s", new File(path).getAbsolutePath(),
				srcRegexList.size()));
		return true;
	}

	/**
	 * String.matches requires the regex to cover the whole sentence, so a rule applies only when
	 * its pattern matches the entire current text; an invalid pattern throws
	 * PatternSyntaxException.
	 */
	private boolean isValid(String sentence,String regex) {
		if (regex == null || sentence == null)
			return false;
		
		if (sentence.matches(regex))
			return true;
		
		return false;
	}
	
	public List<String> getSentenceList(String sentence){
		//先按简单规则插入分句标记
		sentence = segByRule.replace(sentence);
		
		//再进行正则表达式替换
		for (int i = 0; i < srcRegexList.size(); i++) {
			// Rules run in load order, and each sees the output of earlier rules and the "###"
			// marks already inserted.
			String srcRegex=srcRegexList.get(i);
			String dstRegex = dstRegexList.get(i);
			
			if (isValid(sentence, srcRegex)) {
				sentence = sentence.replaceAll(srcRegex, dstRegex);
			}
		}
		
		// The split tag must equal SegByRule's padding. Trailing empty pieces are dropped, but a
		// leading mark yields an empty first sentence: "###ab" gives ["", "ab"].
		String[] sentences = sentence.split(sentenceSplitTag);
		List<String> sentenceList = new ArrayList<String>();
		
		for (String s : sentences) {
			sentenceList.add(s);
		}
		
		return sentenceList;
	}

	/**
	 * 先分句，再逐句分词并合并结果
	 */
	public List<Term> apply(String fid, String sentence) {
		List<String> sentences = getSentenceList(sentence);
		
		List<Term> terms = new ArrayList<Term>();
		
		for (String s : sentences) {
			terms.addAll(ThirdPartyCustomDictionaryManager.segment(fid,s));
		}
		
		return terms;
	}
}
