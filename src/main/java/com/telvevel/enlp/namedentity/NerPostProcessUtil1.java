/*
 * Rewrites a tagged entity string using regex rules read at class load from a rule file. Each
 * usable line holds a pattern and a replacement separated by RuleSplitTag, kept in two parallel
 * lists. apply runs the rules in file order, and each rule sees the output of the one before it.
 * If the file cannot be read the lists stay empty and apply returns its input unchanged.
 */
package com.telvevel.enlp.namedentity;

import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.utility.Predefine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class NerPostProcessUtil1 {
	
	private static final String ruleSplitTag = NLPService.Config.RuleSplitTag;
	private static final String path = NLPService.Config.NerPostProcessRulePath;
	private static final String commentRegex = NLPService.Config.CommentRegexInFile;
	private static List<String> srcRegexList = new ArrayList<String>();
	private static List<String> dstRegexList = new ArrayList<String>();
	
	static {
		load(path);
	}

	/**
	 * 每行一个 srcRegex 和 dstRegex 的规则，用 ruleSplitTag 分割
	 */
	private static boolean load(String path) {
		System.out.println("使用命名实体后处理1："+ path);
		List<String> lines = null;
		try {
			lines = FileUtils.readLines(new File(path), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		for (int i = 0; i < lines.size(); i++) {
			String l = lines.get(i);
			if (l.matches(commentRegex)) {
				continue;
			}
			// String.split treats RuleSplitTag as a regex. A line splitting into any count other
			// than two fields is reported and skipped.
			String[] args = l.split(ruleSplitTag);
			if (args.length != 2) {
				System.out.println("line " + (i + 1) + " 不是规则 : " + l);
				continue;
			}
			// The lists are appended together, so index i of each belongs to the same rule.
			srcRegexList.add(args[0]);
			dstRegexList.add(args[1]);
		}
		return true;
	}
	
	private static boolean isValid(String sentence, String regex) {
		if (regex == null || sentence == null) {
			return false;
		}
		// Returns true only when at least one non-empty match exists, since replacing empty
		// matches leaves the string unchanged.
		if (!sentence.replaceAll(regex, "").equals(sentence)) {
			return true;
		}
		return false;
	}
	
	public String apply(String namedEntityStr) {
		String newNamedEntityStr = namedEntityStr;
		for (int i = 0; i < srcRegexList.size(); i++) {
			String srcRegex = srcRegexList.get(i);
			String dstRegex = dstRegexList.get(i);
			if (srcRegex.equals("IBM(<START:LOC>中国<END>)"))
				System.out.println(srcRegex);
			if (isValid(namedEntityStr, srcRegex)) {
				// 应用
				newNamedEntityStr = namedEntityStr.replaceAll(srcRegex, dstRegex);
				// debug output
				Predefine.logger.info("命名实体后处理");
				Predefine.logger.info("应用规则：" + srcRegex + "->" + dstRegex);
				Predefine.logger.info("原始命名实体字符串：" + namedEntityStr);
				Predefine.logger.info("处理后的命名实体字符串：" + newNamedEntityStr);
				namedEntityStr = newNamedEntityStr;
			}
		}
		return newNamedEntityStr;
	}
}
