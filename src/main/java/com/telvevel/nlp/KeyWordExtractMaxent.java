/*
 * Extracts keywords from Chinese text by dependency-parsing each sentence and feeding per-word
 * features to a maximum-entropy model held in one shared KeywordDetector. The detector is loaded
 * once in the static initializer, so every instance uses the same model. processKeyword turns each
 * parsed word into an eight-field row and labels rows one by one. processKeywordL instead strips
 * blanks, builds tab-separated parse lines, converts them into a Sentence and hands the whole
 * sentence to the detector.
 */
package com.telvevel.nlp;


import com.telvevel.enlp.NLPService;
import com.telvevel.nlp.data.Sentence;
import com.telvevel.nlp.keyword.KeywordDetector;
import com.telvevel.nlp.ml.maxent.MaxentModel;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLWord;
import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.utility.SentencesUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyWordExtractMaxent {
	//测试从nlp
	private static GetParseFun  testParseFun=new GetParseFun();
	/**
	 * Assigned only by the static initializer; every processing method calls it, so they all
	 * depend on class initialization having succeeded.
	 */
	private static KeywordDetector detector = null;
	
	
	static {
		// The model path comes from NLPService.Config.KeyWordModel. If loading fails, the path is
		// printed and the RuntimeException aborts class initialization, so no instance can be created.
		String model_file = NLPService.Config.KeyWordModel;
		MaxentModel model = new MaxentModel();
 
		try (FileInputStream in = new FileInputStream(model_file)) {
			model.load(in);
			detector = new KeywordDetector(model);
		} catch (IOException e) {
			System.out.println("model_file: " + model_file);
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * 去除多余的空格，回车符等
	 * @param org
	 * @return
	 */
	public  static String nonBlank(String org){
		// Segments with GetSegFun.testShortest and rebuilds the text; a token that trims to empty
		// becomes "。", so whitespace turns into sentence breaks that SentencesUtil later splits
		// on. If segmentation throws, the trace is printed and the text built so far is returned.
		String re="";
		try {
			List<Term> seg;
			seg=GetSegFun.testShortest(org);
			for(int i=0;i<seg.size();i++){
			if(!"".equals(seg.get(i).word.trim())&&!" ".equals(seg.get(i).word.trim())&&seg.get(i).word!=null){
				re+=seg.get(i).word;
			}else{
				re+="。";	
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re;
	}
	/**
	 * 每个中文句子，分句处理，二维list
	 * @param org
	 * @return
	 */
	public List<List<String>> parseSentence(String org){
		List<List<String>> re=new ArrayList<List<String>>();
		
		// Each sentence is parsed separately; one that throws is printed and skipped, so the
		// result can cover only part of the text.
		List<String> sentenceList=new ArrayList<String>();
		sentenceList=SentencesUtil.toSentenceList(org);
		for(int i=0;i<sentenceList.size();i++){//size
		try {
			CoNLLSentence parse=GetParseFun.testSegAndParse(sentenceList.get(i));
			if(parse!=null){
				CoNLLWord[] reCoNLLWords=parse.word;
				for(int j=0;j<reCoNLLWords.length;j++){
					// Position tag: the first word gets B, the last gets E and the rest get I, so
					// a three-word sentence yields B, I, E.
					String flag="I";
					if(j==0){
						flag="B";
						}else if(j==(reCoNLLWords.length-1)){
							flag="E";
							}else if(reCoNLLWords.length==1){
								flag="S";
								}
			
				// Row layout that listToArr and the detector rely on: flag, lemma, POS, id, head
				// id, head POS, relation, and the sentence's word count.
				List<String> mid=new ArrayList<String>();
			    mid.add(flag);
				String id=String.valueOf(reCoNLLWords[j].ID);
				String curword=reCoNLLWords[j].LEMMA;
				String pof=reCoNLLWords[j].POSTAG;
				String pid=String.valueOf(reCoNLLWords[j].HEAD.ID);
				String ppos=String.valueOf(reCoNLLWords[j].HEAD.POSTAG);
				String ralation=reCoNLLWords[j].DEPREL;
				mid.add(curword);
				mid.add(pof);
				mid.add(id);
				mid.add(pid);
				mid.add(ppos);
				mid.add(ralation);
				mid.add(String.valueOf(reCoNLLWords.length));
				re.add(mid);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}//2-try
	
		}//size
		return re;
	}
	/**
	 * 中文句子，已经有分词结果，直接parse
	 * @param termList
	 * @return
	 */
	public List<List<String>> parseSentence(List<Term> termList){
		List<List<String>> re=new ArrayList<List<String>>();
		
		try {
			// Builds the same rows as the String overload, but for one already segmented sentence;
			// if parsing throws partway, the rows already added are kept.
			CoNLLSentence parse=GetParseFun.testSegAndParse(termList);
			if(parse!=null){
				CoNLLWord[] reCoNLLWords=parse.word;
				for(int j=0;j<reCoNLLWords.length;j++){
					String flag="I";
					if(j==0){
						flag="B";
						}else if(j==(reCoNLLWords.length-1)){
							flag="E";
							}else if(reCoNLLWords.length==1){
								flag="S";
								}
			
				List<String> mid=new ArrayList<String>();
			    mid.add(flag);
				String id=String.valueOf(reCoNLLWords[j].ID);
				String curword=reCoNLLWords[j].LEMMA;
				String pof=reCoNLLWords[j].POSTAG;
				String pid=String.valueOf(reCoNLLWords[j].HEAD.ID);
				String ppos=String.valueOf(reCoNLLWords[j].HEAD.POSTAG);
				String ralation=reCoNLLWords[j].DEPREL;
				mid.add(curword);
				mid.add(pof);
				mid.add(id);
				mid.add(pid);
				mid.add(ppos);
				mid.add(ralation);
				mid.add(String.valueOf(reCoNLLWords.length));
				re.add(mid);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}//2-try
	
		return re;
	}
	/**
	 * 去除空白后分句并做依存分析，每个词输出一行：id word pos headid relation
	 * @param org
	 * @return
	 */
	public List<String> parseSentenceList(String org){
		List<String> mid=new ArrayList<String>();
		// Blanks are turned into "。" first, so text split by whitespace is parsed as separate
		// sentences.
		org=nonBlank(org);
		List<String> sentenceList=new ArrayList<String>();
		sentenceList=SentencesUtil.toSentenceList(org);
		for(int i=0;i<sentenceList.size();i++){//size
		try {
			CoNLLSentence parse=GetParseFun.testSegAndParse(sentenceList.get(i));
			if(parse!=null){
				CoNLLWord[] reCoNLLWords=parse.word;
				// All rows become one Sentence, so ids and heads run on from the earlier sentences'
				// words; a root's head stays -1.
				int base=mid.size();
				for(int j=0;j<reCoNLLWords.length;j++){
				//id word pos headid relation
				String id=String.valueOf(reCoNLLWords[j].ID-1+base);
				String curword=reCoNLLWords[j].LEMMA;
				String pof=reCoNLLWords[j].POSTAG;
				// Example: if earlier sentences gave 4 lines, base is 4, so a word with ID 1 gets
				// id 4 and a head ID of 2 becomes 5; HEAD.ID 0 marks the root.
				String pid=String.valueOf(reCoNLLWords[j].HEAD.ID==0?-1:reCoNLLWords[j].HEAD.ID-1+base);
				String ppos=String.valueOf(reCoNLLWords[j].HEAD.POSTAG);
				String ralation=reCoNLLWords[j].DEPREL;
				// Fields are tab-joined so toSentence can split them back on whitespace by
				// position.
				String cursentence=id+"\t"+curword+"\t"+pof+"\t"+pid+"\t"+ralation;
				mid.add(cursentence);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}//2-try
	
		}//size
		return mid;
	}
	//打印输出打开list
	public void printList(List<String> org){
		for(int i=0;i<org.size();i++){
			System.out.println(org.get(i));
		}
	}
	public String[] listToArr(List<String> org){
		String[] re=new String[org.size()];
		// Rows from parseSentence always hold 8 entries and are copied; a list of any other size
		// yields an array of that length whose entries stay null.
		if(org.size()==8){
		for(int i=0;i<org.size();i++){
			re[i]=org.get(i);
		}
		}
		return re;
	}
	
	public  List<KeyWordTerm> processKeyword(String aSentence) {
		List<KeyWordTerm> keyWord = new ArrayList <KeyWordTerm>();
		List<List<String>> parse=parseSentence(aSentence);
		for(int i=0;i<parse.size();i++){
			List<String> oneParse=parse.get(i);
			String[] arr=listToArr(oneParse);
			// The detector returns the label as a string; Integer.parseInt throws if it is not an
			// integer, which aborts the whole call.
			String label=detector.getLabel(arr);
			// arr[1] is the lemma, so each keyword term pairs the word with its numeric label.
			KeyWordTerm curkey =new KeyWordTerm(arr[1],Integer.parseInt(label));
			keyWord.add(curkey);
		}
		return keyWord;
	}
	public  List<KeyWordTerm> processKeyword(List<Term> termList) {
		List<KeyWordTerm> keyWord = new ArrayList <KeyWordTerm>();
		List<List<String>> parse=parseSentence(termList);
		for(int i=0;i<parse.size();i++){
			List<String> oneParse=parse.get(i);
			String[] arr=listToArr(oneParse);
			// Same labeling as the String overload, over rows built from the given terms.
			String label=detector.getLabel(arr);
			KeyWordTerm curkey =new KeyWordTerm(arr[1],Integer.parseInt(label));
			keyWord.add(curkey);
		}
		return keyWord;
	}
	/**
	 * 从原始输入的sentence，list<string>转换成emotibot的格式
	 * @param aSentence
	 * @return
	 */
	public Sentence toSentence(List<String> aSentence) {
        String[][] words = new String[aSentence.size()][];
        List<String> tokens = new ArrayList<String>();
        // First pass collects the tokens, because the Sentence is constructed from them before its
        // tags can be set.
        for(int i = 0; i < words.length; i++) {
            String line = aSentence.get(i);
            words[i] = line.split("\\s+");
            tokens.add(words[i][1]);
        }
        Sentence sentence = new Sentence(tokens);
  
        // Field positions follow parseSentenceList: 2 is POS, 3 the head index (-1 for a root), 4
        // the relation.
        for(int i = 0; i < words.length; i ++) {
            //id 		word 		wordPOS 	wordHead 		headRe
            sentence.setPosTag(i, words[i][2]);
            sentence.setHead(i, Integer.parseInt(words[i][3]));
            sentence.setHeadRelation(i, words[i][4]);
        }
        // Empties the caller's list, so the list passed in is unusable after this returns.
        aSentence.clear();
  
        return sentence;
	}
	/**
	 * Runs the sentence-level path: blank stripping and parsing, conversion to a Sentence, then a
	 * single detectzy call for all words.
	 */
	public List<KeyWordTerm> processKeywordL(String text) throws FileNotFoundException, IOException {
		List<String> aSentence = parseSentenceList(text);
		Sentence sentence = toSentence(aSentence);
		return detector.detectzy(sentence);
	
	}

	
	
	
    public static void main(String[] args) throws FileNotFoundException, IOException {
		// Creating the first instance triggers the static model load, which throws if the model
		// file cannot be read.
		KeyWordExtractMaxent keyW=new KeyWordExtractMaxent();
		
		String sentence="我室友很喜欢在寝室说别人的坏话。";
		
		System.out.println(keyW.processKeywordL(sentence));
	}

}
