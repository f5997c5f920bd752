/*
 * Runs HanLP-based analyses on text and gathers the outputs in an NLPResult: segmentation with
 * part-of-speech and emotion tags, named-entity recognition, dependency parsing, synonym lookup,
 * keyword extraction and sentiment. ProcessSentence picks which analyses run from an integer flag.
 * ProcessParagraph splits a paragraph with SentencesUtil, reverses the sentence order and applies
 * a similar flag switch to each sentence. processForParse parses every sentence and combines the
 * parses, and the toJson overloads turn annotated terms into a JSON array of word records. Every
 * analysis goes through the shared static tool objects declared at the top of the class.
 */
package com.telvevel.nlp;

import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;
import com.hankcs.hanlp.dictionary.CoreSynonymDictionaryUser;
import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.utility.SentencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import sentimentAnalysis.sentimentAnalysis.FetchSentiment;

public class NLPSevice {

	/**
	 * These tool objects are created once when the class loads and are shared by every static
	 * call, so all requests use the same segmenter, parser, recognizer and keyword extractor
	 * instances.
	 */
	public static GetSegFun tsfFun = new GetSegFun();
	public static GetParseFun tpFun = new GetParseFun();
	public static GetNerFun tnFun = new GetNerFun();
	public static KeyWordExtractLevel kWordExtractLevel = new KeyWordExtractLevel();
	public static KeyWordExtract kWordExtract = new KeyWordExtract();
	public static KeyWordExtractMaxent keyW = new KeyWordExtractMaxent();
	

	/**
	 * 分词接口
	 * @param org
	 * @return
	 */
	public static String toJson(String org) {
		JSONArray array = new JSONArray();
		try {
			// Segments the text with testShortest, then annotates the terms. Any exception is
			// printed and the array built so far is returned, so a failure can yield "[]".
			List<TermSy> words = tsfFun.processSyEmotion(tsfFun.testShortest(org));
			if (words.size() > 0 && words != null) {
				for (int i = 0; i < words.size(); i++) {
					TermSy t = words.get(i);
					JSONObject jo = new JSONObject();
					jo.put("word", t.word);
					jo.put("pos", t.nature);
					// A null affection or the placeholder "#" means no label, so the key is left
					// out of the record rather than written empty. The entity check below follows
					// the same rule, so a term with both set to "#" gives only word and pos.
					if(t.affection!=null&&!t.affection.equals("#")){
						jo.put("affection", t.affection);
					}
					if(t.entity!=null&&!t.entity.equals("#")){
						jo.put("entity", t.entity);
					}
					// Inserting at index i keeps the records in term order.
					array.add(i, jo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array.toString();
	}
	/**
	 * 分词接口
	 * @param org
	 * @return
	 */
	public static String toJson(List<Term> org) {
		JSONArray array = new JSONArray();
		try {
			// Produces the same records as the String overload, but for terms the caller has
			// already segmented; main, for example, passes NLPResult.getWordPos() here.
			List<TermSy> words = tsfFun.processSyEmotion(org);
			if (words.size() > 0 && words != null) {
				for (int i = 0; i < words.size(); i++) {
					TermSy t = words.get(i);
					JSONObject jo = new JSONObject();
					jo.put("word", t.word);
					jo.put("pos", t.nature);
					if(t.affection!=null&&!t.affection.equals("#")){
						jo.put("affection", t.affection);
					}
					if(t.entity!=null&&!t.entity.equals("#")){
						jo.put("entity", t.entity);
					}
					array.add(i, jo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	/**
	 * application 
	 * @param sentence 待解析的句子
	 * @param flag 解析控制参数
	 */
	public static NLPResult ProcessSentence(String sentence, int flag){
		NLPResult tnNode = new NLPResult();
		// Null or blank input and any negative flag return an NLPResult with no fields set. A flag
		// above 10 prints a message and also returns it empty.
		if(sentence != null && !sentence.trim().equals("")){  // 输入文件非空
			if(flag >= 0){										// 如果输入参数是合法区间内的则执行语义解析
				// Each case catches its own exception, so fields assigned before a failing step
				// keep their values. In case 4, for example, a parser exception leaves wordPos and
				// wordPoseEmotion filled but reCoNLLSentence unset.
				switch(flag){									// 将输入参数传入工具包函数表达式中
				case 0: 										// word
					try {
						tnNode.wordPos = tsfFun.testShortest(sentence);
						List<Term> segword = tnNode.wordPos;
						tnNode.wordPoseEmotion = tsfFun.processSyEmotion(segword);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:                                        //word non stop
					try {
						// Case 1 differs from case 0 only in calling testShortestNonStop for
						// segmentation.
						tnNode.wordPos = tsfFun.testShortestNonStop(sentence);
						List<Term> segword = tnNode.wordPos;
						tnNode.wordPoseEmotion = tsfFun.processSyEmotion(segword);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 2: 										// ner
					try {
						tnNode.ner = tnFun.testNer(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 3: 										// parse
					try {
						tnNode.reCoNLLSentence = tpFun.testCRFParser(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4: 										// word ,parse
					try {
						List<Term> segword = tsfFun.testShortest(sentence);
						tnNode.wordPos =segword;
						tnNode.wordPoseEmotion= tsfFun.processSyEmotion(segword);
						tnNode.reCoNLLSentence = tpFun.testCRFParser(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 5:                                         //word non stop, parse
					try {
						List<Term> segword = tsfFun.testShortestNonStop(sentence);
						tnNode.wordPos =segword;
						tnNode.wordPoseEmotion= tsfFun.processSyEmotion(segword);
						tnNode.reCoNLLSentence = tpFun.testCRFParser(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 6:											//synonyms
					try {
						// Synonym lookup runs on the whole sentence string, through the dictionary
						// object held by tsfFun, not on segmented words.
						CoreSynonymDictionaryUser csD = tsfFun.csD;
						tnNode.synonyms = csD.Find_SY_Word_POf(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 7: 										// Keyword Extract Level
					try {
						// Fills two keyword results: one from keyW.processKeywordL and one from
						// the static KeyWordExtractLevel.ExtractWord.
						tnNode.keyWordLevel = keyW.processKeywordL(sentence);
						tnNode.keyWordLevelrule = KeyWordExtractLevel.ExtractWord(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 8:											//情感接口
					try {
						tnNode.emotion = FetchSentiment.analyzer(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case 9:											// mix interface
					try {
						// Case 9 combines segmentation with emotion tags, parsing, entity
						// recognition and sentiment. Case 10 adds the two keyword results of case
						// 7.
						List<Term> segword = tsfFun.testShortest(sentence);
						tnNode.wordPos = segword;
						tnNode.wordPoseEmotion = tsfFun.processSyEmotion(tnNode.wordPos);
						CoNLLSentence parse = GetParseFun.testCRFParser(sentence);
						tnNode.reCoNLLSentence = parse;
						tnNode.ner = GetNerFun.testNer(sentence);
						tnNode.emotion = FetchSentiment.analyzer(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 10: 										// mix (all information)
					try {
						List<Term> segword = tsfFun.testShortest(sentence);
						tnNode.wordPos = segword;
						tnNode.wordPoseEmotion = tsfFun.processSyEmotion(tnNode.wordPos);
						CoNLLSentence parse = GetParseFun.testCRFParser(sentence);
						tnNode.reCoNLLSentence = parse;
						tnNode.ner = GetNerFun.testNer(sentence);
						tnNode.emotion = FetchSentiment.analyzer(sentence);
						tnNode.keyWordLevel = keyW.processKeywordL(sentence);
						tnNode.keyWordLevelrule = KeyWordExtractLevel.ExtractWord(sentence);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					System.out.println("参数输入有误，请输入0-6之间的参数");
				}
				return  tnNode;
			}
			return  tnNode;
		}else{
			return  tnNode;
		}
		
	}
	/**
	 * 把句子列表倒转
	 * @param sentenceList
	 * @return
	 */
	public static List<String> reverseList(List<String> sentenceList){
		// Copies the input, then reads the copy backwards into a new list, so the caller's list is
		// not changed. For example, [a, b, c] gives [c, b, a] and an empty list gives an empty
		// list.
		List<String> reversList = new ArrayList<String>(); // 用来存放原始顺序句子
		List<String> re = new ArrayList<String>(); 		// 用来存放倒置句子
		for(int i = 0; i < sentenceList.size(); i++  ){ // copy the sentences in original order
			String sentence = sentenceList.get(i);
			reversList.add(sentence);
		}
		for(int i = reversList.size()-1; i>=0; i--){
			String sentence = reversList.get(i);
			re.add(sentence);
		}
		return re;
	}
	/**
	 * application for paragraph construction
	 * @param paragraph 待解析的段落
	 */
	public static NLPResult processForParse(String paragraph){
		NLPResult tnNode = new NLPResult();
		if(paragraph != null && !paragraph.trim().equals("")){// 输入非空 
			List<String> sentenceList = new ArrayList<String>(); // 用来存放原始顺序句子
			sentenceList = SentencesUtil.toSentenceList(paragraph); // 用hankcs包将paragraph 切割成句子
			sentenceList = reverseList(sentenceList);			// 将段落中的句子倒置到堆栈
				List<CoNLLSentence> parse = new ArrayList<CoNLLSentence>();
				for(int i = 0; i < sentenceList.size(); i++  ){
					try {
						// A sentence whose parse throws is skipped, so the list can hold fewer
						// parses than there are sentences. The parses are collected in reversed
						// sentence order and handed to addParseAll, whose result becomes
						// reCoNLLSentence.
						CoNLLSentence curparse = tpFun.testCRFParser(sentenceList.get(i));
						parse.add(curparse);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				tnNode.reCoNLLSentence = tpFun.addParseAll(parse);
			return tnNode;									
		}
		return tnNode;
	
	}
	/**
	 * application for paragraph element level
	 * 这种方法是 段落中的每个句子元素都需要解析
	 * @param paragraph 待解析的段落
	 * @param flag 解析控制参数
	 */
	public static Map<String,NLPResult> ProcessParagraph(String paragraph, int flag){
		List<String> sentenceList = new ArrayList<String>(); // 用来存放原始顺序句子
		sentenceList = SentencesUtil.toSentenceList(paragraph); // 用hankcs包将paragraph 切割成句子
		sentenceList = reverseList(sentenceList);			// 将段落中的句子倒置到堆栈
		// Keys are sentence strings, so the HashMap keeps no order. A sentence repeated in the
		// paragraph keeps only one entry, the one put last.
		Map<String,NLPResult> toolResultMap = new HashMap<String, NLPResult>(); // 用来结构句子为键值，值为封装了不同包结果的容器
		for(int i = 0; i < sentenceList.size(); i++  ){
			String sentence = sentenceList.get(i);
			// Blank sentences get no entry. A negative or unmatched flag still stores an empty
			// NLPResult for the sentence.
			if(sentence != null && !sentence.trim().equals("")){  
				NLPResult tnNode = new NLPResult(); // 初始化一个句子级别的结果存放容器
				if(flag >= 0){										
					switch(flag){									
					case 0: 										
						try {
							tnNode.wordPos = tsfFun.testShortest(sentence);
							List<Term> segword = tnNode.wordPos;
							tnNode.wordPoseEmotion = tsfFun.processSyEmotion(segword);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 1: 										
						try {
							tnNode.wordPos = tsfFun.testShortestNonStop(sentence);
							List<Term> segword = tnNode.wordPos;
							tnNode.wordPoseEmotion = tsfFun.processSyEmotion(segword);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2: 										
						try {
							tnNode.ner = tnFun.testNer(sentence);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 3: 										
						try {
							tnNode.reCoNLLSentence = tpFun.testCRFParser(sentence);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 4: 										
						try {
							List<Term> segword = tsfFun.testShortest(sentence);
							tnNode.wordPos =segword;
							tnNode.wordPoseEmotion= tsfFun.processSyEmotion(segword);
							// Here the parser, and later NER in case 7, receive the segmented term
							// list instead of the raw sentence.
							tnNode.reCoNLLSentence = tpFun.testCRFParser(segword);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 5:
						try {
							List<Term> segword = tsfFun.testShortestNonStop(sentence);
							tnNode.wordPos =segword;
							tnNode.wordPoseEmotion= tsfFun.processSyEmotion(segword);
							tnNode.reCoNLLSentence = tpFun.testCRFParser(segword);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// Flag 7 here runs segmentation, emotion tags, parsing, NER and both keyword
					// results, unlike flag 7 in ProcessSentence. Flags 6 and 8 and above fall
					// through to default.
					case 7:
						try {
							List<Term> segword = tsfFun.testShortest(sentence);
							tnNode.wordPos =segword;
							tnNode.wordPoseEmotion= tsfFun.processSyEmotion(segword);
							tnNode.reCoNLLSentence = tpFun.testCRFParser(segword);
							tnNode.ner = tnFun.testNer(segword);
							tnNode.keyWordLevel = keyW.processKeywordL(sentence);
							tnNode.keyWordLevelrule = KeyWordExtractLevel.ExtractWord(sentence);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						System.out.println("参数输入有误，请输入0-5之间的参数");
					}
				}
				toolResultMap.put(sentence, tnNode); // 构建句子的key-value 对
			}
		}
		
		return  toolResultMap;
	}
	public static void main(String[] args) {
		String orgString = "看到了没" ;
		// Runs ProcessSentence with the keyWord flag value, then prints every result field. Fields
		// the chosen flag did not fill print whatever NLPResult holds when they are unset.
		NLPResult tnNode = ProcessSentence(orgString, NLPFlag.keyWord.getValue());
		System.out.println(tnNode.getWordPos());
		System.out.println(NLPSevice.toJson(tnNode.getWordPos()));
		System.out.println(tnNode.getReCoNLLSentence());
		System.out.println(tnNode.getNer());
		System.out.println(tnNode.getSynonyms());
		System.out.println(tnNode.getWordPoseEmotion());
		System.out.println(tnNode.getKeyWordLevel());
		System.out.println(tnNode.getEmotion());
		System.out.println(tnNode.getKeyWordLevelrule());
	}
}
