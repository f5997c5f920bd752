/*
 * Extracts keywords from Chinese text by combining two sources. One is words picked from
 * dependency parses by relation label, part-of-speech prefix and lemma; the other is HanLP's own
 * keyword extraction, capped at five words. ExtractWord builds both sets and hands them, with a
 * parse, to reWrite. reWrite either merges them or tops up the HanLP set toward eight words from
 * the parse set. Four relation sets, filled once at class load, drive every label test.
 */
package com.telvevel.nlp;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLWord;
import com.hankcs.hanlp.utility.SentencesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class KeyWordExtract {
	public static GetSegFun getSegFun = new GetSegFun();
	public static GetParseFun testParseFun = new GetParseFun();
	public static Set<String> ralation = new HashSet<String>();
	public static Set<String> heartRalation = new HashSet<String>();
	public static Set<String> heartRalation1 = new HashSet<String>();
	public static Set<String> heartRalation2 = new HashSet<String>();

	static {
		// Labels in ralation admit a word only after further tag and length tests, while
		// heartRalation needs only the tag filter. heartRalation1 and heartRalation2 split
		// heartRalation into first- and second-priority groups that reWrite uses when topping up.
		String[] array = { "时间", "描写体", "存在体", "方式", "内容", "趋向动词", "范围", "历史", "存现体", "评论", "程度","关系主体","处所","终处所","材料","工具","起始时间","手段","事件过程","终止时间"  }; // 关系主体直接是关键词
		String[] arrayHeart = { "同谓语","核心成分", "施事", "受事", "目的", "目标", "结果事件", "结果", "领有者", "经验者" };
		String[] arrayHeart1 = { "核心成分", "施事","受事","同谓语" };
		String[] arrayHeart2 = { "目的","目标","结果事件","结果","领有者","经验者" };

		for (int i = 0; i < array.length; i++) {
			ralation.add(array[i].trim());
		}
		
		for (int i = 0; i < arrayHeart.length; i++) {
			heartRalation.add(arrayHeart[i].trim());
		}
		
		for (int i = 0; i < arrayHeart1.length; i++) {
			heartRalation1.add(arrayHeart1[i].trim());
		}
		
		for (int i = 0; i < arrayHeart2.length; i++) {
			heartRalation2.add(arrayHeart2[i].trim());
		}


	}

	/**
	 * Each isRalation method is an exact membership test against its set; entries were trimmed
	 * when stored, so labels must match without surrounding spaces.
	 */
	public static boolean isRalation(String ra) {
		boolean falg = false;

		if (ralation.contains(ra)) {
			falg = true;
		}
		return falg;
	}
	
	public static boolean isRalationHeart(String ra) {
		boolean falg = false;

		if (heartRalation.contains(ra)) {
			falg = true;
		}
		return falg;
	}
	
	public static boolean isRalationHeart1(String ra) {
		boolean falg = false;

		if (heartRalation1.contains(ra)) {
			falg = true;
		}
		return falg;
	}
	
	public static boolean isRalationHeart2(String ra) {
		boolean falg = false;

		if (heartRalation2.contains(ra)) {
			falg = true;
		}
		return falg;
	}

	public static String toStringList(List<String> org) throws Exception {
		String segword = "";
		for (int i = 0; i < org.size(); i++) {
			segword += org.get(i) + " ";
		}
		return segword;
	}
	/**
	 * 基于句法规则抽词
	 * @param sentence
	 * @return key word list
	 */
	public static List<String> ExtractByParse(String sentence) {
		// Splits the text with HanLP's SentencesUtil and parses each sentence separately,
		// concatenating the extracted words, so a word found in several sentences appears more
		// than once. A sentence whose parse throws is skipped after its stack trace is printed.
		List<String> wordkey = new ArrayList<>();
		List<String> sentenceList = new ArrayList<String>();
		sentenceList = SentencesUtil.toSentenceList(sentence);
		for (int i = 0; i < sentenceList.size(); i++) {
			String cursentece = sentenceList.get(i);
			try {
				CoNLLSentence parse = testParseFun.testSegAndParse(cursentece);
				wordkey.addAll(parseExtract(parse));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return wordkey;
	}
	
	public static List<String> SetToList(Set<String> org){
		List<String> re = new ArrayList<>();
		Iterator iterator = org.iterator();
		while(iterator.hasNext()){
			String word = iterator.next().toString();
			re.add(word);
		}
		return re;
		
	}
	
	public static Set<String> ListToSet(List<String> org){
		Set<String> re = new HashSet<>();
		for ( int i=0; i<org.size(); i++){
			re.add(org.get(i)); 
		}
		return re;
		
	}

	/**
	 * Same per-sentence parsing as the list version, but the results go into a set, so each word
	 * appears once.
	 */
	public static Set<String> ExtractByParse(String sentence,  CoNLLSentence parse) {
		Set<String> wordkey = new HashSet<>();
		List<String> sentenceList = new ArrayList<String>();
		sentenceList = SentencesUtil.toSentenceList(sentence);
		for (int i = 0; i < sentenceList.size(); i++) {
			String cursentece = sentenceList.get(i);
			try {
				CoNLLSentence parsecur = testParseFun.testSegAndParse(cursentece);
				wordkey.addAll(parseExtract(parsecur));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return wordkey;
	}
	
	// 基于原有的抽词方法
	public static Set<String> ExtracByOrg(String sentence) {
		// HanLP's top five keywords for the whole text, turned into a set for reWrite.
		List<String> keywordList = HanLP.extractKeyword(sentence, 5);
		
		return ListToSet(keywordList);
	}

	/**
	 * Caps the merge at eight words. If parsekey has more than eight and orgkey fewer than eight,
	 * orgkey itself is modified: parse-set words with a heartRalation1 label are added in sentence
	 * order, then heartRalation2 words if room remains. If parsekey has at most eight, the result
	 * is the union of both sets, or orgkey alone when parsekey is empty; two empty sets give an
	 * empty list. Example: orgkey 5 words, parsekey 10 with three core-labelled words not in
	 * orgkey gives 8. The list follows HashSet order.
	 */
	public static List<String> reWrite(Set<String> orgkey, Set<String> parsekey, CoNLLSentence parse ) {
		Set<String> result = new HashSet<String>();
		if ( parsekey.size() > 8){
			if ( orgkey.size() <8 ){
				CoNLLWord re[] = parse.word;
				for ( int i=0; i<re.length; i++ ){
					String curword = re[i].LEMMA;
					String pof = re[i].POSTAG;
					String ralation = re[i].DEPREL;
					if ( isRalationHeart1(ralation) ) {
						// The size check inside the loop stops additions at exactly eight; a word
						// already present does not grow the set.
						if ( orgkey.size()<8 && parsekey.contains(curword) ){
							orgkey.add(curword);
						}
					} 
				}
				if ( orgkey.size() < 8 ){
					for ( int i=0; i<re.length; i++ ){
						String curword = re[i].LEMMA;
						String pof = re[i].POSTAG;
						String ralation = re[i].DEPREL;
						if ( isRalationHeart2(ralation)) { 
							if ( orgkey.size()<8 && parsekey.contains(curword) ){
								orgkey.add(curword);
							}
						} 
					}
					
				}
				result = orgkey;
			} 
			else if ( orgkey.size() == 8 ){
				result = orgkey;
			}
		}
		else if ( parsekey.size() <= 8 ){
			if (parsekey.size() == 0 && orgkey.size() >0 ){
				result = orgkey;
			}
			else if (parsekey.size() >0 ){
				result.addAll(parsekey);
				result.addAll(orgkey);
			}
		}
		
		return SetToList(result);
	}
	
	
	/**
	 * Applies tests like those in parseExtract with narrower acceptance. For ralation labels, a
	 * one-character non-adverb word is rejected. The 限定, 类指 and 除了 groups have no adjective or 难
	 * fallback, and 同位语 has no branch.
	 */
	public static boolean isKeyWord(String pof, String ralation, String curword ){
		if ( isRalationHeart(ralation) && !pof.startsWith("y") && !pof.startsWith("x") && !pof.startsWith("u")
				 && !pof.startsWith("r") && !pof.startsWith("q") && !pof.startsWith("r") ) {
			return true;
		}
		else if ( isRalation(ralation) && !pof.startsWith("y") && !pof.startsWith("x") && !pof.startsWith("u")
				 && !pof.startsWith("r") && !pof.startsWith("q") && !pof.startsWith("r") ){
			// A 程度 relation or adverb tag passes only for the negators 不, 没 and 否; other words
			// need more than one character and a non-adverb tag.
			if ( ( ralation.equals("程度") || pof.startsWith("d") ) ){
				if ( curword.equals("不") || curword.equals("没") || curword.equals("否")){
					return true;
				}
			}else if ( curword.length() > 1 && !pof.startsWith("d") ){
					return true;
			}
		} 
		else if ( ralation.equals("限定") || ralation.equals("连接依存"))
		{
			if ( pof.startsWith("s") || pof.startsWith("v")  || pof.equals("ng") 
					|| pof.startsWith("n")|| pof.equals("nt")|| pof.equals("nr")){
				return true;
			}
			
		}
		
		else if ( ralation.equals("类指") || ralation.equals("描写体") || ralation.equals("让步") || ralation.equals("相伴体") ){
			if ( pof.startsWith("n")  || pof.startsWith("v")){
				return true;
			}
		}
		else if ( ralation.equals("除了") ){
			if ( pof.startsWith("v")  ) {
				return true;
			}
		}
		
		return false;
		
		
	}

	public static List<String> ExtractWord(String sentence) {
		List<String> keywordList = new ArrayList<String>();
		try {
			// A null parse returns an empty list without running either extractor.
			CoNLLSentence parse = testParseFun.testSegAndParse(sentence);
			if (parse != null) {
				
				
				Set<String> keywordbyParse = ExtractByParse(sentence, parse);
				
				Set<String> keywordbyOrg = ExtracByOrg(sentence);
				
				keywordList = reWrite(keywordbyOrg,keywordbyParse, parse);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keywordList;
	}
	
	/**
	 * Same pipeline as ExtractWord(String), with the caller's parse used by reWrite for the top-up
	 * step.
	 */
	public static List<String> ExtractWord(CoNLLSentence parse, String sentence) {
		List<String> keywordList = new ArrayList<String>();
		try {
			
				Set<String> keywordbyParse = ExtractByParse(sentence, parse);
				
				Set<String> keywordbyOrg = ExtracByOrg(sentence);
				
				keywordList = reWrite(keywordbyOrg,keywordbyParse, parse);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keywordList;
	}
	
	/**
	 * 句法关键词抽取
	 * @param parse
	 * @return
	 */
	public static Set<String> parseExtract( CoNLLSentence parse ) {
		 // Visits each parsed word once and collects its LEMMA, deciding first by DEPREL and then
		 // by POSTAG prefix. Tags starting with w, r, y, p, x, u or q are excluded from the two
		 // set-based branches.
		 Set<String> wordkey = new HashSet<>();
			CoNLLWord re[] = parse.word;
			
			for ( int i=0; i<re.length; i++ ){
				String curword = re[i].LEMMA;
				String pof = re[i].POSTAG;
				String ralation = re[i].DEPREL;
				// 得到关键词
				if ( isRalationHeart(ralation) && !pof.startsWith("w") && !pof.startsWith("r") &&
						!pof.startsWith("y") && !pof.startsWith("p") && !pof.startsWith("x")
						&& !pof.startsWith("u") && !pof.startsWith("q")) {
					wordkey.add(curword);
				}
				else if ( isRalation(ralation) && !pof.startsWith("w") && !pof.startsWith("r") &&
						!pof.startsWith("y") && !pof.startsWith("p") && !pof.startsWith("x")
						&& !pof.startsWith("u") && !pof.startsWith("q")){
					// Under 程度 or an adverb tag only 难, 不, 没 and 否 are kept, so negation survives
					// while other degree words are dropped.
					if ( ralation.equals("程度") || pof.startsWith("d")  ){
						if ( curword.equals("难") || curword.equals("不") || curword.equals("没") || curword.equals("否")){
							wordkey.add(curword);
						}
						
					}else if ( curword.length() > 1 &&!pof.startsWith("d")){
						wordkey.add(curword);
					}
					else if ( curword.length() == 1 ||pof.startsWith("v")){
						// Reached only by non-adverb words that are not 程度 and at most one
						// character long, so every single-character word is kept here.
						wordkey.add(curword);
					}
				} 
				else if ( ralation.equals("限定") || ralation.equals("连接依存"))
				{
					// Nouns, s-tagged words and verbs are kept; adjectives and the word 难 are kept
					// by the next test.
					if ( pof.startsWith("s") || pof.startsWith("v")  || pof.equals("ng") 
							|| pof.startsWith("n")|| pof.equals("nt")|| pof.equals("nr")){
						wordkey.add(curword);
					}else if ( pof.startsWith("a") || curword.equals("难")){
						wordkey.add(curword);
					}
					
				}
				
				else if ( ralation.equals("类指") || ralation.equals("描写体") || ralation.equals("让步") || ralation.equals("相伴体") || ralation.equals("同位语")){
					// This group, which also includes 同位语, keeps nouns, verbs, adjectives and 难.
					if ( pof.startsWith("n")  || pof.startsWith("v")){
						wordkey.add(curword);
					}else if ( pof.startsWith("a") || curword.equals("难")){
						wordkey.add(curword);
					}
				}
				else if ( ralation.equals("除了") ){
					// Verbs, adjectives and 难 are kept, but not nouns.
					if ( pof.startsWith("v")  ) {
						wordkey.add(curword);
					}else if ( pof.startsWith("a") || curword.equals("难")){
						wordkey.add(curword);
					}
				}
				
				
			}
		return wordkey;
	}
	

	public static void main(String[] args) {

		String sentence ="真羡慕你们的世界啊，那么单纯，今天不小心说错话，又把女朋友惹生气了。";
		System.out.println(KeyWordExtract.ExtractWord(sentence));

	}

}
