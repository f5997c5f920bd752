/*
 * Trims filler from the start and end of a sentence using rules read from a rule file at
 * construction, plus special-character regexes taken from NLPService.Config. Plain stopword rules
 * are always cut, while "sentence" rules are cut only when the remaining text still passes a
 * part-of-speech sentence test. The public rewrite takes a cached segmentation and repeats a
 * six-step prefix/suffix pass, cutting the word list only at word boundaries, until the word count
 * stops changing. String-based versions of the same steps sit beside the segmentation-based ones.
 * The class also strips emotion expressions listed in a separately configured file, drops some
 * punctuation inside a sentence, and tests whether text holds several sentences.
 */
package com.telvevel.enlp.nlprewrite;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;
import com.hankcs.hanlp.corpus.tag.Nature;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class Rewriter {

	/**
	 * Alternation of "^"+PrefixRegex+rule+SuffixRegex entries from PrefixStopwords sections whose
	 * Standard is "sentence"; load wraps it in parentheses and compiles it into the pattern below,
	 * which the prefix-stopword steps use as a quick "does any rule apply" check.
	 */
	private String  prefixStopwordsWithSentenceRegex = "";															//  前缀停用词+句子 模式正则
	private Pattern prefixStopwordsWithSentencePattern = null;
	/**
	 * Every rule line in a PrefixStopwords section is added here in file order, whatever its
	 * Standard value, so that rules can be tried one at a time.
	 */
	private List<String> prefixStopwordWithSentenceRegexList = new ArrayList<String>();
	private String suffixStopwordsWithSentenceRegex = "";															//  后缀停用词+句子 模式正则
	private Pattern suffixStopwordsWithSentencePattern = null;
	private List<String> suffixStopwordWithSentenceRegexList = new ArrayList<String>();
	/**
	 * Rules whose Standard is not "sentence"; delPrefix removes a match outright, with no sentence
	 * check.
	 */
	private String prefixStopwordsRegex = "";																		//  前缀停用词 模式正则
	private String suffixStopwordsRegex = "";																		//  后缀停用词正则
	private final String prefixSpecialCharRegex = NLPService.Config.PrefixSpecialCharRegex;							//  前缀无意义标点或特殊字符正则
	private final String suffixSpecialCharRegex = NLPService.Config.SuffixSpecialCharRegex;							//  后缀无意义标点或特殊字符正则

	/**
	 * Built by loadPersonEmotionExpression as one escaped alternation of the file's lines,
	 * anchored at the end or start; both stay null when the file is missing or unreadable.
	 */
	public String emotionEndRegex = null;
	public String emotionStartRegex = null;
	/**
	 * If the rule file fails to load, the constructor throws.
	 */
	public Rewriter(String rulePath) {
		
		
		// A failure in load is rethrown as a RuntimeException, so emotion expressions are loaded
		// only after the rules load successfully.
		load(rulePath);
		loadPersonEmotionExpression();
	}
	
	public String delEmotionExpression(String orgSentence) {
		String sentence = orgSentence;
		// Both emotion regexes stay null when the expression file is missing or unreadable; there
		// is then nothing to remove.
		if(emotionEndRegex == null || emotionStartRegex == null) {
			return sentence;
		}
		// The trailing expression is removed first, then a leading one. Each later pass compares
		// against the previous pass, so stacked expressions such as two listed ones at the end
		// come off one per pass.
		sentence = sentence.replaceAll(emotionEndRegex, "");
		sentence = sentence.replaceAll(emotionStartRegex, "");
		// Limits the extra passes to ModifyNumUpperLimit, so the result may still start or end
		// with an expression if more are stacked.
		int count = 0;
		while(!sentence.equals(orgSentence)) {
			if(count >= NLPService.Config.ModifyNumUpperLimit) {
				break;
			}
			orgSentence = sentence;
			sentence = sentence.replaceAll(emotionEndRegex, "");
			sentence = sentence.replaceAll(emotionStartRegex, "");
			
			count++;
		}
		return sentence;
	}
	
	/**
	 * Escapes each entry by putting a backslash before every group-1 match of
	 * RegexSpecialCharRegex, then joins the entries with the separator; for example ["a","b"] with
	 * "|" gives "a|b", and an empty list gives "".
	 */
	public String listToString(List<String> list, String separator){  
		String regex = "";
        for (String str : list) {  
        	String strNoSpecialChar = str.replaceAll(NLPService.Config.RegexSpecialCharRegex, "\\\\$1");
        	if(regex.isEmpty()) {
        		regex = strNoSpecialChar;
        	}else {
        		regex += separator + strNoSpecialChar;
        	}
        }  
        
        return regex;
    }
	
	private void loadPersonEmotionExpression() {
		// Loads only while both regexes are unset; a missing file is reported on stdout and leaves
		// emotion removal switched off.
		if(emotionEndRegex == null && emotionStartRegex == null) {
			File personEmotionExpressionFile = new File(NLPService.Config.PersonEmotionExpression);
			if(!personEmotionExpressionFile.exists()){
				System.out.println(NLPService.Config.PersonEmotionExpressionFileNotExistedErrorMsg + " " + NLPService.Config.PersonEmotionExpression);
				return;
			}
			
			try {
				List<String> personEmotionList = FileUtils.readLines(personEmotionExpressionFile, "utf-8");
				String emotionRegex = listToString(personEmotionList, "|");
				// The group keeps the anchor applying to the whole alternation rather than only to
				// its first or last entry.
				emotionEndRegex = "(" + emotionRegex + ")$";
				emotionStartRegex = "^(" + emotionRegex + ")";
			}catch(Exception e) {
				e.printStackTrace();			
			}
		}
	}
	
	/**
	 * Reads the rule file line by line. A "PrefixStopwords" or "SuffixStopwords" header starts a
	 * section and clears Standard, PrefixRegex and SuffixRegex, so each section must set all three
	 * again before its rule lines. Every other line is a raw regex fragment (not escaped) that
	 * goes into the plain or sentence accumulator.
	 */
	private void load(String rulePath) {
		try {
			System.out.println("加载Rewrite规则：" + rulePath);
			File file = new File(rulePath);
			List<String> lines = FileUtils.readLines(file, "utf-8");
			String prefixSuffixStatus = null;																		//  处理前缀或后缀停用词
			String sentenceStandard = null;																			//  处理规则句子
			String prefixRegex = null;																				//  处理规则句子前缀（可选）匹配规则
			String suffixRegex = null;																				//  处理规则句子后缀（可选）匹配规则
			
			for(int i=0; i<lines.size(); i++) {
				// Trimming means leading and trailing spaces in a rule line never become part of
				// its regex.
				String line = lines.get(i).trim();	
				if(line.isEmpty())
					continue;
				
				if(line.equals("PrefixStopwords")){																//  处理前缀停用词
					prefixSuffixStatus = "PrefixStopwords";
					prefixRegex = null;
					suffixRegex = null;
					sentenceStandard = null;
				}else if(line.equals("SuffixStopwords")) {														//  处理后缀停用词
					prefixSuffixStatus = "SuffixStopwords";
					prefixRegex = null;
					suffixRegex = null;
					sentenceStandard = null;
				}else if(line.startsWith("Standard=")) {															//  seg：分词规则（seg模式一般用于分词规则）；
					sentenceStandard = line.replaceFirst("Standard=", "");										//	sentence：句子规则（sentence模式一般用于独立句子规则）
				}else if(line.startsWith("PrefixRegex=")) {														//  设置前缀正则
					prefixRegex = line.replaceFirst("PrefixRegex=", "");										
				}else if(line.startsWith("SuffixRegex=")) {														//  设置后缀正则
					suffixRegex = line.replaceFirst("SuffixRegex=", "");
				}else if(prefixSuffixStatus == null || prefixRegex == null || suffixRegex == null 
						|| sentenceStandard == null) {															//	在处理规则第一行前，prefixSuffixStatus，prefixRegex，suffixRegex
																												//  必须不为空，且包含有效信息
					System.out.println("error: line " + i + " " + line);
					// A rule line is skipped until a section and all three settings are known; the
					// index printed is zero-based.
					continue;
				}else if(prefixSuffixStatus.equals("PrefixStopwords")) {										//  处理前缀规则省略句子（无句子结构的简单多余短语）
					// Only the exact value "sentence" selects the gated rules; any other Standard
					// value makes the line a plain stopword.
					if(sentenceStandard.equals("sentence")) {
						prefixStopwordsWithSentenceRegex =  appendLine2PrefixStopwordRegex(
								prefixStopwordsWithSentenceRegex, line, prefixRegex, suffixRegex);
					}else {																						//  合并“PrefixStopwords”规则到prefixStopwordsRegex
						prefixStopwordsRegex = appendLine2PrefixStopwordRegex(prefixStopwordsRegex, line, 
								prefixRegex, suffixRegex);
					}
				}else if(prefixSuffixStatus.equals("SuffixStopwords")) {										//  处理后缀规则省略句子（无句子结构的简单多余短语）
					if(sentenceStandard.equals("sentence")) {
						suffixStopwordsWithSentenceRegex = appendLine2SuffixStopwordRegex(
								suffixStopwordsWithSentenceRegex, line, prefixRegex, suffixRegex);
					}else {																						//  合并“SuffixStopwords”规则到suffixStopwordsRegex				
						suffixStopwordsRegex = appendLine2SuffixStopwordRegex(suffixStopwordsRegex, line, 
								prefixRegex, suffixRegex);
					}
				}
			}
			// Wrapping makes each combined string a single group before it is compiled; a rule
			// fragment that is not valid regex makes compile throw, which fails construction.
			prefixStopwordsWithSentenceRegex = "(" + prefixStopwordsWithSentenceRegex + ")";
			suffixStopwordsWithSentenceRegex = "(" + suffixStopwordsWithSentenceRegex + ")";
			prefixStopwordsWithSentencePattern = Pattern.compile(prefixStopwordsWithSentenceRegex);
			suffixStopwordsWithSentencePattern = Pattern.compile(suffixStopwordsWithSentenceRegex);
		}catch(Exception e) {
			e.printStackTrace();
			System.out.println("加载NlpRewrite错误：" + rulePath);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * With PrefixRegex "A", line "B" and SuffixRegex "C", the entry is "^ABC", and a second line
	 * "D" makes the accumulator "^ABC|^ADC". Each alternative carries its own "^", so the joined
	 * string stays anchored without grouping.
	 */
	private String appendLine2PrefixStopwordRegex(String stopwordRegex, String line, String prefixRegex, 
			String suffixRegex) {
		prefixStopwordWithSentenceRegexList.add("^" + prefixRegex + line + suffixRegex);
		if(stopwordRegex.isEmpty()) {
    		stopwordRegex += "^" + prefixRegex + line + suffixRegex ;
    	}else {
    		stopwordRegex += "|^" + prefixRegex + line + suffixRegex ;
    	}
		return stopwordRegex;
	}
	
	/**
	 * Same as the prefix version, but each alternative ends in "$"; for example "ABC$|ADC$".
	 */
	private String appendLine2SuffixStopwordRegex(String stopwordRegex, String line, String prefixRegex, 
			String suffixRegex) {
		suffixStopwordWithSentenceRegexList.add(prefixRegex + line + suffixRegex + "$");
		if(stopwordRegex.isEmpty()) {
    		stopwordRegex += prefixRegex + line + suffixRegex + "$";
    	}else {
    		stopwordRegex += "|" + prefixRegex + line + suffixRegex + "$";
    	}
		return stopwordRegex;
	}
	
	/**
	 * Segments through SegmentCache, then repeats rewriteOnce. The loop stops on the first pass
	 * that leaves the word count unchanged, so a pass that removes one word and re-adds a question
	 * mark also ends it.
	 */
	public String rewrite(String sentence) {
		SegmentResult segmentResult = SegmentCache.getSegment(sentence);
		int orgWordNum = segmentResult.wordList.size();
		segmentResult = rewriteOnce(segmentResult);
		int newWordNum = segmentResult.wordList.size();
		while(orgWordNum != newWordNum) {
			orgWordNum = segmentResult.wordList.size();
			segmentResult = rewriteOnce(segmentResult);
			newWordNum = segmentResult.wordList.size();
		}
		return segmentResult.getSentence();
	}
	
	/**
	 * Special characters and plain stopwords come off before the sentence-gated rule is tried, and
	 * come off again after it, because cutting a gated phrase can expose new leading punctuation
	 * or stopwords; the suffix side follows the same order.
	 */
	private SegmentResult rewriteOnce(SegmentResult segmentResult) {
		if(segmentResult == null || segmentResult.wordList.isEmpty()) {
			return segmentResult;
		}

		// delete prefix
		segmentResult = delPrefix(segmentResult);
		
		// delete prefix stopword
		segmentResult = delPrefixStopwords(segmentResult);

		// delete prefix again
		segmentResult = delPrefix(segmentResult);
		
		// delete suffix
		segmentResult = delSuffix(segmentResult);

		// delete suffix stopword
		segmentResult = delSuffixStopwords(segmentResult);
		
		// delete suffix again
		segmentResult = delSuffix(segmentResult);
		return segmentResult;
	}
	
	/**
	 * Same six steps as the segmentation version, but it edits the text directly, so there is no
	 * word-boundary check.
	 */
	private String rewriteOnce(String sentence) {
		
		// 为空直接返回
		if(sentence == null || sentence.isEmpty()) {
			return sentence;
		}
		sentence = delPrefix(sentence);
		sentence = delPrefixStopwords(sentence);
		sentence = delPrefix(sentence);
		sentence = delSuffix(sentence);
		sentence = delSuffixStopwords(sentence);
		sentence = delSuffix(sentence);
		return sentence;
	}
	
	/**
	 * Text counts as a sentence when it does not match NlpRewriteNotSentenceRegex, its first word
	 * is not tagged q* or u* (other than ulian, ul, usuo, uv), and it has both a noun/pronoun/time
	 * word and a predicate-like word. For tags [n, a] the result is true; for [n, a, ude1, n] the
	 * adjective does not count, so the result is false.
	 */
	private boolean isSentence(String text) {
		//  语气词开头明显不是句子
		if(text.matches(NLPService.Config.NlpRewriteNotSentenceRegex)) {
			return false;
		}
		
		boolean rnt = false;																						// 1.句子有意义的名词、代词或时间词。
		boolean av = false;																							// 2.句子有谓语，补语或定语	
		
		SegmentResult segmentResult = SegmentCache.getSegment(text);
		if(segmentResult == null || segmentResult.wordList.isEmpty()) {
			return false;
		}
		
		// 语气词开头明显不是句子
		Nature firstWordNature = segmentResult.wordList.get(0).nature;
		// matches tests the whole tag name, so only those four exact u-tags are let through.
		if((firstWordNature.startsWith("u") && !firstWordNature.toString().matches("ulian|ul|usuo|uv")) 
				|| firstWordNature.startsWith("q")) {
			return false;
		}
		
		for(int i=0; i<segmentResult.wordList.size(); i++) {
			EWord ew = segmentResult.wordList.get(i);
			String nature = ew.nature.toString();
			
			if(rnt && av) {
				break;
			}
			
			if(nature.startsWith("n") || (nature.startsWith("r") && !nature.equals("ryv")) || nature.startsWith("t")) {
				rnt = true;
			}else if(nature.startsWith("a")){
				if(i + 1 >= segmentResult.wordList.size()) {
					av = true;																					// 	1.结尾为形容词
				}else {
					EWord nextWord = segmentResult.wordList.get(i+1);
					// An adjective followed by ude1 counts only when that ude1 is the last word;
					// "adjective + 的 + more words" is treated as a modifier, not a predicate.
					if(!nextWord.nature.toString().equals("ude1") || i + 2 >= segmentResult.wordList.size()) {	//	2.结尾或中间部分为无结构形容词（的）
						av = true;
					}
				}
			}else if(nature.startsWith("v") || nature.equals("ryv")) {
				av = true;
			}
		}
		
		if(rnt && av) {
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the same tests as isSentence(text), but judges the words taken from the tail of an
	 * existing segmentation instead of segmenting text again.
	 */
	private boolean isSentence(String text, String orgSentence, SegmentResult orgSegmentResult) {
		//  语气词开头明显不是句子
		if(text.matches(NLPService.Config.NlpRewriteNotSentenceRegex)) {
			return false;
		}
		
		boolean rnt = false;																						// 1.句子有意义的名词、代词或时间词。
		boolean av = false;																							// 2.句子有谓语，补语或定语	
		
		// 从原分词结果末尾取词，直到覆盖text的长度
		int len = 0;
		SegmentResult segmentResult = new SegmentResult();
		// Copies words from the end until their lengths reach text's length; copying leaves the
		// original word list untouched. With text length 4 and tail words of lengths 2, 2, 1, the
		// running total goes 1, 3, 5, so three words are taken and the first may reach one
		// character before text's start.
		for(int i=orgSegmentResult.wordList.size()-1; i>=0; i--) {
			EWord w = orgSegmentResult.wordList.get(i);
			EWord nw = new EWord(w.word,w.nature);
			nw.offset = w.offset;
			segmentResult.wordList.add(0, nw);
			len += w.word.length();
			if(len >= text.length()) {
				break;
			}
		}
	
		if(segmentResult == null || segmentResult.wordList.isEmpty()) {
			return false;
		}
		
		// 语气词开头明显不是句子
		Nature firstWordNature = segmentResult.wordList.get(0).nature;
		if((firstWordNature.startsWith("u") && !firstWordNature.toString().matches("ulian|ul|usuo|uv")) 
				|| firstWordNature.startsWith("q")) {
			return false;
		}
		
		for(int i=0; i<segmentResult.wordList.size(); i++) {
			EWord ew = segmentResult.wordList.get(i);
			String nature = ew.nature.toString();
			
			if(rnt && av) {
				break;
			}
			
			if(nature.startsWith("n") || (nature.startsWith("r") && !nature.equals("ryv")) || nature.startsWith("t")) {
				rnt = true;
			}else if(nature.startsWith("a")){
				if(i + 1 >= segmentResult.wordList.size()) {
					av = true;																					// 	1.结尾为形容词
				}else {
					EWord nextWord = segmentResult.wordList.get(i+1);
					if(!nextWord.nature.toString().equals("ude1") || i + 2 >= segmentResult.wordList.size()) {	//	2.结尾或中间部分为无结构形容词（的）
						av = true;
					}
				}
			}else if(nature.startsWith("v") || nature.equals("ryv")) {
				av = true;
			}
		}
		
		if(rnt && av) {
			return true;
		}
		return false;
	}
	
	/**
	 * The combined pattern rejects text quickly; after that, rules are tried in file order and the
	 * first rule whose removal leaves a sentence wins. If none does, the input is returned.
	 */
	private String delPrefixStopwords(String sentence) {
		
		String orgSentence = sentence;
		
		Matcher m = prefixStopwordsWithSentencePattern.matcher(sentence);
		if(!m.find()) {
			return sentence;
		}
		
	
		for(String regex : prefixStopwordWithSentenceRegexList) {
            // Each rule starts with "^", and matches needs the whole string, so the trailing ".*"
            // requires the rule to match at the start.
            if(sentence.matches(regex + ".*")) {
            	sentence = sentence.replaceFirst(regex, "");
            	
            	if(isSentence(sentence)) {
            		return sentence;
            	}else {
            		sentence = orgSentence;
            		continue;
            	}
            }
        }
		
		return orgSentence;
	}
	
	private SegmentResult delPrefixStopwords(SegmentResult segmentResult) {
		String sentence = segmentResult.getSentence();		
		String orgSentence = sentence;
		
		Matcher m = prefixStopwordsWithSentencePattern.matcher(sentence);
		if(!m.find()) {
			return segmentResult;
		}
		
		// Unlike the string version, a removal must also end on a word boundary; if removePrefix
		// fails, the next rule is tried on the restored text.
		for(String regex : prefixStopwordWithSentenceRegexList) {
            if(sentence.matches(regex + ".*")) {
            	sentence = sentence.replaceFirst(regex, "");			
			    // Judged on the original segmentation's tail, not a fresh segmentation. On
			    // failure, sentence is restored before the next rule is tried.
			    if(!isSentence(sentence, orgSentence, segmentResult)) {
			    	sentence = orgSentence;
			    	continue;
			    }else {
            		// The prefix is the leading part that was cut: a 7-character original with a
            		// 4-character rest gives its first 3 characters.
            		String prefix = orgSentence.substring(0, orgSentence.length() - sentence.length());
            		if(removePrefix(segmentResult, prefix)) {
            			break;
            		}
            		sentence = orgSentence;
            	}
            }
        }
		
		return segmentResult;
		
	}
	
	
	
	
	/**
	 * Each rule ends in "$", so ".*" + rule checks that the rule matches at the end. The first
	 * rule whose removal leaves a sentence wins.
	 */
	private String delSuffixStopwords(String sentence) {
		
		String orgSentence = sentence;
		
		Matcher m = suffixStopwordsWithSentencePattern.matcher(sentence);
		if(!m.find()) {
			return sentence;
		}
		
	
		for(String regex : suffixStopwordWithSentenceRegexList) {
            if(sentence.matches(".*" + regex)) {
            	sentence = sentence.replaceFirst(regex, "");
            	
            	if(isSentence(sentence)) {
            		// Re-appends a question mark (ASCII or full-width) if the removed tail began
            		// with one, so a question stays a question.
            		String suffix = orgSentence.substring(sentence.length());
            		if(suffix.startsWith("?")) {
            			sentence += "?";
            		}
            		if(suffix.startsWith("？")) {
            			sentence += "？";
            		}
            		return sentence;
            	}else {
            		sentence = orgSentence;
            		continue;
            	}
            }
        }
		
		return orgSentence;
	}
	
	private SegmentResult delSuffixStopwords(SegmentResult segmentResult) {
		
		String sentence = segmentResult.getSentence();
		String orgSentence = sentence;
		
		Matcher m = suffixStopwordsWithSentencePattern.matcher(sentence);
		if(!m.find()) {
			return segmentResult;
		}
		
	
		// Does not stop after a success: orgSentence moves to the shortened text and later rules
		// keep being tried, so several suffix rules can apply in one call. The local string does
		// not include a re-added question mark.
		for(String regex : suffixStopwordWithSentenceRegexList) {
            if(sentence.matches(".*" + regex)) {
            	sentence = sentence.replaceFirst(regex, "");
            	
            	// Judged on a fresh segmentation of the shortened text, not on the original word
            	// tail as on the prefix side.
            	if(isSentence(sentence)) {
            		String suffix = orgSentence.substring(sentence.length(), orgSentence.length());			//	删除分词后句子中对应后缀
            		if(!removeSuffix(segmentResult, suffix)) {
            			sentence = orgSentence;
            			continue;
            		}else {																						//	将原句子中结尾疑问符补充到分词结果中，
            			orgSentence = sentence;
            			if(suffix.startsWith("?")) {															//  保证句子类型不变，方便之后语义解析							
            				EWord newWord = new EWord("?", Nature.w);
            				segmentResult.wordList.add(newWord);
            			}
            			if(suffix.startsWith("？")) {
            				EWord newWord = new EWord("？", Nature.w);
            				segmentResult.wordList.add(newWord);
            			}
            		}
            		
            	}else {
            		sentence = orgSentence;
            	}
            }
        }
		
		return segmentResult;
	}
	
	private String delPrefix(String sentence) {		
		// Special characters go unconditionally here; the stopword cut is dropped if it would
		// leave nothing.
		sentence = sentence.replaceFirst(prefixSpecialCharRegex, "");
		String newSentence = sentence.replaceFirst(prefixStopwordsRegex, "");
		if(newSentence.isEmpty()) {
			return sentence;
		}else {
			return newSentence;
		}	
	}
	
	private SegmentResult delPrefix(SegmentResult segmentResult) {
		
		String orgSentence = segmentResult.getSentence();
		String newSentence = orgSentence;
		// Text made up wholly of special characters is left as it is rather than emptied.
		if(!newSentence.matches(prefixSpecialCharRegex + "$")) {
			newSentence = orgSentence.replaceFirst(prefixSpecialCharRegex, "");
		}
		String prefix = orgSentence.substring(0,  orgSentence.length() - newSentence.length());
		if(!prefix.isEmpty()) {
			// The return value is ignored: if the cut does not end on a word boundary, the word
			// list keeps those words.
			removePrefix(segmentResult, prefix);
		}
		
		
		orgSentence = newSentence;
		newSentence = orgSentence.replaceFirst(prefixStopwordsRegex, "");
		if(newSentence.isEmpty()) {
			return segmentResult;
		}
		if(newSentence.equals(orgSentence)) {
			return segmentResult;
		}
		prefix = orgSentence.substring(0,  orgSentence.length() - newSentence.length());
		if(!prefix.isEmpty()) {
			removePrefix(segmentResult, prefix);
		}
		
		return segmentResult;
	}
	
	
	/**
	 * Builds a string from the last words backward until it equals the suffix, then keeps the
	 * words before it. With words [A, BC, D], "BCD" leaves [A]; "CD" fails at "BCD" because it
	 * overshoots and cuts in the middle of a word, so the list is unchanged.
	 */
	public boolean removeSuffix(SegmentResult segmentResult, String suffix) {
		List<EWord> wordList = segmentResult.wordList;
		String suffixFromWordList = "";
		int i;
		boolean wordBoundary = false;
		for(i=wordList.size()-1; i>=0; i--) {
			suffixFromWordList = wordList.get(i).word + suffixFromWordList;
			if(suffixFromWordList.equals(suffix)) {
				wordBoundary = true;
				break;
			}
			if(suffixFromWordList.length() > suffix.length()) {
				break;
			}
		}
		
		if(wordBoundary) {
			// subList gives a view of the list it came from, so later adds to
			// segmentResult.wordList also go into that list.
			wordList = wordList.subList(0, i);
			segmentResult.wordList = wordList;
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Mirror of removeSuffix from the front: with [A, BC, D], "ABC" leaves [D], while "AB" fails
	 * because "ABC" overshoots it.
	 */
	public boolean removePrefix(SegmentResult segmentResult, String prefix) {
		List<EWord> wordList = segmentResult.wordList;
		String prefixFromWordList = "";
		int i;
		boolean wordBoundary = false;
		for(i=0; i<wordList.size(); i++) {
			prefixFromWordList = prefixFromWordList + wordList.get(i).word;
			if(prefixFromWordList.equals(prefix)) {
				wordBoundary = true;
				break;
			}
			if(prefixFromWordList.length() > prefix.length()) {
				break;
			}
		}
		
		if(wordBoundary) {
			wordList = wordList.subList(i+1, wordList.size());
			segmentResult.wordList = wordList;
			return true;
		}else {
			return false;
		}
	}
	
	private String delSuffix(String sentence) {
		sentence = sentence.replaceFirst(suffixSpecialCharRegex, "");
		String newSentence = sentence.replaceFirst(suffixStopwordsRegex, "");
		// An empty result or no change keeps the text after the special-character cut.
		if(newSentence.isEmpty()) {
			return sentence;
		}
		if(newSentence.equals(sentence)) {
			return sentence;
		}
		// The removed tail is the part after the kept text; a question mark at its start is put
		// back.
		String suffix = sentence.substring(newSentence.length(), sentence.length());
		if(suffix.startsWith("?")) {
			newSentence += "?";
		}
		if(suffix.startsWith("？")) {
			newSentence += "？";
		}
		return newSentence;
	}
	
	private SegmentResult delSuffix(SegmentResult segmentResult) {
		String orgSentence = segmentResult.getSentence();
		String newSentence = orgSentence;
		// As in delPrefix, all-punctuation input is not emptied.
		if(!newSentence.matches(suffixSpecialCharRegex)) {
			newSentence = orgSentence.replaceFirst(suffixSpecialCharRegex, "");
		}
		
		// Empty when nothing was cut; removeSuffix's result is ignored here, so a cut that does
		// not end on a word boundary leaves the words in place.
		String suffix = orgSentence.substring(newSentence.length(), orgSentence.length());
		removeSuffix(segmentResult, suffix);
		
		
		orgSentence = newSentence;
		newSentence = orgSentence.replaceFirst(suffixStopwordsRegex, "");
		
		if(newSentence.isEmpty()) {
			return segmentResult;
		}
		if(newSentence.equals(orgSentence)) {
			return segmentResult;
		}
		suffix = orgSentence.substring(newSentence.length(), orgSentence.length());
		
		// A suffix that does not end on a word boundary is not removed, and no question mark is
		// added.
		if(!removeSuffix(segmentResult, suffix)) {
			return segmentResult;
		}
		
		if(suffix.startsWith("?")) {												//	将原句子中结尾疑问符补充到分词结果中，
			EWord newWord = new EWord("?", Nature.w);								//  保证句子类型不变，方便之后语义解析	
			segmentResult.wordList.add(newWord);
		}
		if(suffix.startsWith("？")) {
			EWord newWord = new EWord("？", Nature.w);
			segmentResult.wordList.add(newWord);
		}
		
		return segmentResult;
	}
	
	public String delPuncInSentence(String sentence) {
		// Removes whitespace around runs of ASCII letters, joining them: "hi  there 你" becomes
		// "hithere你".
		sentence = sentence.replaceAll("[\\s]*([a-zA-Z]+)[\\s]*", "$1");
		if(sentence.matches(".*" + NLPService.Config.PuncToDelInSentence + ".*")) {
			SegmentResult segmentResult = SegmentCache.getSegment(sentence);
			Set<Integer> delIndexSet = new HashSet<Integer>();
			List<EWord> wordList = segmentResult.wordList;
			
			for(int i=0; i<wordList.size(); i++) {
				EWord ew = wordList.get(i);
				// For each punctuation word matching PuncToDelInSentence, the context is word(i-2)
				// + tag initial(i-1) + "#" + tag initial(i+1) + word(i+2).
				if(ew.nature.toString().equals("w") && ew.word.matches(".*" + NLPService.Config.PuncToDelInSentence + ".*")) {
					String context = "";
					if(i - 2 >= 0) {
						context = context + wordList.get(i - 2).word;
					}
					if(i - 1 >= 0) {
						context = context + wordList.get(i - 1).nature.firstChar();
					}
					context = context + "#" ;
					if(i + 1 < wordList.size()) {
						context = context + wordList.get(i + 1).nature.firstChar();
					}
					if(i + 2 < wordList.size()) {
						context = context + wordList.get(i + 2).word;
					}
					
					// The mark is deleted when a neighbour tagged r, n or t is at the sentence
					// edge (no word two away) or is followed on the far side by another matching
					// mark; for example, a mark at index 1 after a noun gives a context starting
					// "n#".
					if(context.matches("^[rnt]#.*") || context.matches(NLPService.Config.PuncToDelInSentence + "[rnt]#.*") 
							|| context.matches(".*#[rnt]" + NLPService.Config.PuncToDelInSentence) 
							|| context.matches(".*#[rnt]$")) {
						delIndexSet.add(i);
					}
					
				}
			}

			for(int i=0; i<wordList.size(); i++) {
				if(delIndexSet.contains(i)) {
					// Deleted marks are blanked rather than removed, so indexes stay valid during
					// the loop; joining with "" then drops them.
					wordList.get(i).word = "";
				}
			}
			sentence = segmentResult.getWordsString("");
		}
		return sentence;
	}
	
	public static boolean isMultiSentence(String text) {

		// The same Latin-letter whitespace join as delPuncInSentence runs first, so spaces inside
		// English text do not count.
		text = text.trim();
		text = text.replaceAll("[\\s]*([a-zA-Z]+)[\\s]*", "$1");
		
		if(text.matches(".*\\s.*")) {
			SegmentResult segmentResult = SegmentCache.getSegment(text);
			List<EWord> wordList = segmentResult.wordList;


			for(int i=0; i<wordList.size(); i++) {
				EWord ew = wordList.get(i);
				// A whitespace word becomes a full-width comma unless the next word's tag starts
				// with n. In that case it gets a marker, so the space before a noun is dropped
				// once the words are joined. A whitespace word at the very end is left unchanged.
				if(ew.nature.toString().equals("w") && ew.word.matches(".*\\s+.*")) {
					if(i+1 < wordList.size()) {
						EWord nextWord = wordList.get(i+1);
						if(!nextWord.nature.startsWith("n")) {
							ew.word = "，";
						}else {
							ew.word = "###DELETESPACE###";
						}
					}
				}
			}
			text = segmentResult.getWordsString("");
			text = text.replaceAll("###DELETESPACE###", "");
		}
		// The verdict comes wholly from MultiSentenceRegex applied to the normalised text.
		if(text.matches(NLPService.Config.MultiSentenceRegex)) {
			return true;
		}else {
			return false;
		}
	}

}
