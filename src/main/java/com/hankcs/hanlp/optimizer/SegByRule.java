/*
 * Inserts "###" between the segments of template matches. Rule lines are tab-separated segments,
 * each added to a RuleNode trie whose root holds no rule. replace scans the text left to right. At
 * each position it either emits a match's segments separated by padding, or copies one character
 * and moves on.
 */
package com.hankcs.hanlp.optimizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 基于简单模板做文本替换，在匹配到的各段之间插入分句标记
 */

public class SegByRule {

	private String kPadding = "###";
	private String rulePath;
	private RuleNode root;

	public SegByRule() {
		root = new RuleNode(' ');
	}

	/**
	 * Every line must contain a tab, or SingleRuleConf throws and loading stops; the reader is
	 * closed by try-with-resources either way.
	 */
	public SegByRule(String rulePath) throws IOException {
		this.root = new RuleNode(' ');
		this.rulePath = rulePath;

		try (BufferedReader fileReader = new BufferedReader(new FileReader(new File(rulePath)))) {
			String line = "";

			while ((line = fileReader.readLine()) != null) {
				addRule(new SingleRuleConf(line));
			}
		}
	}

	/**
	 * Example with the rule "十\t分钟" on "我十分钟": "我" is copied; at "十" the lengths [1,2] emit "十###"
	 * and advance by 1. Scanning resumes at "分", giving "我十###分钟".
	 */
	public String replace(String sentence) {
		int lastSep = 0;
		StringBuilder sb = new StringBuilder();

		while (lastSep < sentence.length()) {
			List<Integer> seps = root.find(sentence, lastSep);
			if (seps != null && !seps.isEmpty()) {
				// 最后一段不消耗，留给下一轮继续匹配
				for (int i = 0; i < seps.size() - 1; ++i) {
					Integer sep = seps.get(i);
					sb.append(sentence.substring(lastSep, lastSep + sep)).append(kPadding);
					lastSep += sep;
				}
			} else {
				sb.append(sentence.charAt(lastSep));
				lastSep++;
			}
		}
		return sb.toString();
	}

	public void addRule(String ruleConf) {
		addRule(new SingleRuleConf(ruleConf));
	}

	/**
	 * All segments are laid into one continuous trie path, so segment boundaries live only in the
	 * config. Only the last character of the last segment is marked; for "十\t分钟" the path is 十-分-钟
	 * with the config on 钟.
	 */
	private void addRule(SingleRuleConf singleRuleConf) {
		RuleNode curNode = root;

		for (int i = 0; i < singleRuleConf.getSegs().size(); ++i) {
			String curSeg = singleRuleConf.getSegs().get(i);

			if (i != singleRuleConf.getSegs().size() - 1) {
				for (int j = 0; j < curSeg.length(); ++j) {
					curNode = curNode.addPath(curSeg.charAt(j));
				}
			} else {
				for (int j = 0; j < curSeg.length(); ++j) {
					if (j != curSeg.length() - 1)
						curNode = curNode.addPath(curSeg.charAt(j));
					else {
						curNode.addEndPath(curSeg.charAt(j), singleRuleConf);
					}
				}
			}
		}
	}
}
