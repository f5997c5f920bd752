package com.hankcs.hanlp.utility;

import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.common.Term;
import com.telvevel.enlp.NLPService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Rules over a term list written as "word/nature word/nature ...". Each line of the rule file is
 * SRC RuleSplitTag DST: SRC is a regex over that string and DST its replacement; lines matching
 * CommentRegexInFile are skipped. A rule file that cannot be read means no rules.
 */
public class WordNatureBasedRule {

	private final List<String> srcRegexList = new ArrayList<String>();
	private final List<String> dstRegexList = new ArrayList<String>();

	public WordNatureBasedRule(String rulePath) {
		List<String> lines;
		try {
			lines = FileUtils.readLines(new File(rulePath), "utf-8");
		} catch (Exception e) {
			System.out.println("词性规则文件读取失败：" + rulePath);
			return;
		}
		for (String l : lines) {
			if (l.trim().isEmpty() || l.matches(NLPService.Config.CommentRegexInFile)) {
				continue;
			}
			String[] args = l.split(NLPService.Config.RuleSplitTag, 2);
			if (args.length != 2) {
				System.out.println("不是规则 : " + l);
				continue;
			}
			srcRegexList.add(args[0]);
			dstRegexList.add(args[1]);
		}
	}

	/**
	 * Applies every rule once, in file order, and returns the terms read back from the result as
	 * a new list.
	 */
	public List<Term> apply(List<Term> terms) {
		StringBuilder sb = new StringBuilder();
		for (Term t : terms) {
			sb.append(sb.length() == 0 ? "" : " ").append(t.word).append('/').append(t.nature);
		}
		String before = sb.toString();
		String after = before;
		for (int i = 0; i < srcRegexList.size(); i++) {
			after = after.replaceAll(srcRegexList.get(i), dstRegexList.get(i));
		}
		if (after.equals(before)) {
			return new ArrayList<Term>(terms);
		}
		List<Term> newTerms = new ArrayList<Term>();
		// Terms are split only at a space right after a nature, so a blank word (" /w") survives.
		for (String wordNature : after.split("(?<=/[A-Za-z0-9]{1,9}) ")) {
			int split = wordNature.lastIndexOf('/');
			newTerms.add(new Term(wordNature.substring(0, split), Nature.valueOf(wordNature.substring(split + 1))));
		}
		return newTerms;
	}
}
