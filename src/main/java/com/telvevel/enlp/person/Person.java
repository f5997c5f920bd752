/*
 * Base for person analysers that map a sentence to a subject-object label joined by a configured
 * connector. Subclasses supply getMainAndObjectPP, and the static helpers prepare text for them.
 * normalize chains entity simplification, emotion removal, stopword rewriting, punctuation removal
 * and lower-casing. A single static Rewriter, built at class load from the configured stopword
 * path, serves all helpers.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.nlprewrite.Rewriter;
import com.telvevel.enlp.segment.cache.SegmentCache;

/**   
 * 人称分析器
 */
public abstract class Person {
	public static final String MainObjectPPConnector = NLPService.Config.PersonSubjectObjectNumConnector; // 主客体连接符
	/**
	 * The unknown label pairs the configured "other" value with itself.
	 */
	public static final String UNKNOWN = NLPService.Config.PersonOtherNum + MainObjectPPConnector + NLPService.Config.PersonOtherNum;
	private static Rewriter rewriter = new Rewriter(NLPService.Config.PersonStopwordPath);

	
	protected abstract String getMainAndObjectPP(String normalizedSentence);
	
	/**
	 * 将人称或数目结果对合并为一个标志
	 */
	public static String getMain2ObjectStr(String mainPPR, String objectPPR){
		return mainPPR + MainObjectPPConnector + objectPPR;
	}

	/**
	 * 返回句子的主客体人称标志，空句子返回UNKNOWN
	 */
	public String getMain2ObjectPP(String sentence){
		// A null sentence throws NullPointerException here. A non-empty sentence is passed on as
		// given, without calling normalize.
		if(sentence.isEmpty()){
			return UNKNOWN;
		}
		return getMainAndObjectPP(sentence);
	}
	
	/**
	 * 句子规范化：命名实体简化、去除情感词汇和无关词汇、转小写
	 */
	public static String normalize(String orgSentence){
		String sentence = orgSentence;
		//人称识别的命名实体简化
		sentence = simplifyPersonNameEntity(sentence);
		
		//去除情感词汇
		sentence = rewriter.delEmotionExpression(sentence);
		
		//去除无关词汇和语气词
		sentence = delPPUnrelatedWords(sentence);
		
		//转小写
		sentence = sentence.toLowerCase();
		
		return sentence;
	}
	
	/**
	 * 命名实体简化
	 */
	public static String simplifyPersonNameEntity(String orgSentence){
		String sentence = orgSentence;
		for(String replaceRule : NLPService.Config.NameEntitySimplifyArray){
			// Rules that do not split into exactly two parts are skipped. The first part is used
			// as a regular expression and the second as its replacement.
			String src2Dst[] = replaceRule.split(NLPService.Config.RuleSplitTag);
			if(src2Dst.length==2){
				sentence = sentence.replaceAll(src2Dst[0], src2Dst[1]);
			}
		}
		return sentence;
	}
	
	/**
	 * 输出"词/词性"序列，词性匹配natureRegex的词替换为"XXX"
	 */
	public static String removeWordByNature(String sentence, String natureRegex){
		// Whitespace becomes "#" before segmentation. The output is "word/nature " items with a
		// trailing space, and matching words are shown as "XXX/nature".
		sentence = sentence.replaceAll("\\s+", "#");	//替换空格字符
		SegmentResult segmentResult = SegmentCache.getSegment(sentence);
		StringBuilder sb = new StringBuilder();
		for(EWord ew : segmentResult.wordList){
			String natureStr = ew.nature.toString();
			if(natureStr.matches(natureRegex)){
				sb.append("XXX/" + natureStr);
			}else{
				sb.append(ew.word + "/" + natureStr);
			}
			sb.append(" ");
		}
		return sb.toString();
	}
	
	/**
	 * 替换所有词性匹配natureRegex的词汇(如时间词汇)为"XXX"
	 */
	public static String removeTimeWord(String sentence, String natureRegex){
		// Here each whitespace run becomes "##" and words are joined with no separator, so the
		// result is the text with matching words masked.
		sentence = sentence.replaceAll("\\s+", "##");	//替换空格字符
		SegmentResult segmentResult = SegmentCache.getSegment(sentence);
		StringBuilder sb = new StringBuilder();
		for(EWord ew : segmentResult.wordList){
			String natureStr = ew.nature.toString();
			if(natureStr.matches(natureRegex)){
				sb.append("XXX");
			}else{
				sb.append(ew.word);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 去除人称识别无关词汇和标点
	 */
	public static String delPPUnrelatedWords(String sentence){
		sentence = rewriter.rewrite(sentence);
		sentence = rewriter.delPuncInSentence(sentence);
		return sentence;
	}
}
