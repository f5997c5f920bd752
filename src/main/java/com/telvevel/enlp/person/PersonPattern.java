/*
 * Holds an ordered list of regex rules read from a file and answers with the destination text of
 * the first rule whose source regex matches the whole segmented form of a sentence. Source and
 * destination lists are filled in step, so index i in both belongs to the same rule.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class PersonPattern extends Person {
	private static final String ruleSplitTag = NLPService.Config.RuleSplitTag;
	private static final String commentRegex = NLPService.Config.CommentRegexInFile;
	private List<String> srcRegexList = new ArrayList<String>();
	private List<String> dstRegexList = new ArrayList<String>();

	public PersonPattern(String rulePath) {
		load(rulePath);
	}

	public boolean load(String path) {
		System.out.println("加载person规则：" + path);
		List<String> lines = null;
		try {
			lines = FileUtils.readLines(new File(path), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			// On a read failure both lists stay empty, and the constructor ignores the false
			// result, so every lookup returns null.
			return false;
		}
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			if (line.matches(commentRegex)) {
				continue;
			}
			// Splits only at the first tag, with the tag treated as a regex, so for
			// "A<tag>B<tag>C" the source is "A" and the destination is "B<tag>C"; a line is kept
			// only when the remainder still holds the tag, so a rule needs at least three parts.
			String[] args = line.split(ruleSplitTag, 2);
			if (args.length != 2) {
				System.out.println("line " + (i + 1) + " 不是规则 : " + line);
				continue;
			}
			if (args[1].contains(ruleSplitTag) == false) {
				System.out.println("line " + (i + 1) + " 不是规则 : " + line);
				continue;
			}
			srcRegexList.add(args[0]);
			dstRegexList.add(args[1]);
		}
		return true;
	}

	@Override
	protected String getMainAndObjectPP(String sentence) {
		SegmentResult segmentResult = SegmentCache.getSegment(sentence);
		String wordNatureString = segmentResult.toString();
		for (int i = 0; i < srcRegexList.size(); ++i) {
			String srcRegex = srcRegexList.get(i);
			String dstRegex = dstRegexList.get(i);
			// String.matches needs the whole word/nature string to match; rules are tried in file
			// order and the first hit wins.
			if (wordNatureString.matches(srcRegex)) {
				return dstRegex;
			}
		}
		return null;
	}
}
