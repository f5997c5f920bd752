/*
 * Picks a person code for a sentence from regex rules over its segmentation. Rules load once at
 * class init, three fields per line: a pattern, then two values joined with
 * PersonSubjectObjectNumConnector to form the result. apply writes the segmented sentence as
 * "word/x" pairs, with x the first character of the word's nature. It returns the result of the
 * first rule whose pattern matches that whole string.
 */
package com.telvevel.enlp.namedentity;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/*
 * 根据正则表达式获取单个人称代词
 * */
public class PPRCaseExtendRegexProcessUtil {
	private static final String ruleSplitTag = NLPService.Config.RuleSplitTag;
	private static final String path = NLPService.Config.PPRCaseExtendRulePath;
	private static final String commentRegex = NLPService.Config.CommentRegexInFile;
	private static List<String> srcRegexList = new ArrayList<String>();
	private static List<String> dstTagList = new ArrayList<String>();
	
	static {
		load(path);
	}
	
	/**
	 * 每行一个rule，三个字段用 ruleSplitTag 分割
	 */
	public static boolean load(String path) {
		System.out.println("使用人称正则预处理：" + path);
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
			String[] args = l.split(ruleSplitTag);
			// A line splitting into any count other than three fields is reported and skipped.
			if (args.length != 3) {
				System.out.println("line " + (i + 1) + " 不是规则 : " + l);
				continue;
			}
			srcRegexList.add(args[0]);
			dstTagList.add(args[1] + NLPService.Config.PersonSubjectObjectNumConnector + args[2]);
		}
		return true;
	}
	
	private boolean isValid(String sentence, String regex) {
		if (regex == null || sentence == null) {
			return false;
		}
		// String.matches needs the regex to cover the entire annotated string, not just part of
		// it.
		if (sentence.matches(regex)) {
			return true;
		}
		return false;
	}
	
	// 返回第一条匹配规则对应的人称标记，或者null
	public String apply(String sentence) {
		if (sentence == null || sentence.isEmpty()) {
			return null;
		}
		SegmentResult segmentResult = SegmentCache.getSegment(sentence);
		// 生成词性标出后的sentence
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < segmentResult.wordList.size(); i++) {
			EWord ew = segmentResult.wordList.get(i);
			// Only the first character of the nature is kept. Words 我 with nature rr and 去 with
			// nature v become "我/r 去/v" after the trim.
			String nature = ew.nature.firstChar() + "";
			sb.append(ew.word + "/" + nature + " ");
		}
		String sentenceWithNature = sb.toString().trim();
		// Rules are checked in file order, so an earlier rule wins when several match.
		for (int i = 0; i < srcRegexList.size(); i++) {
			String srcRegex = srcRegexList.get(i);
			String dstTag = dstTagList.get(i);
			if (isValid(sentenceWithNature, srcRegex)) {
				return dstTag;
			}
		}
		// 如果没有与之相关的规则，返回null，表示其它意义
		return null;
	}
}
