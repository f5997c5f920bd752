/*
 * Extracts leveled keywords from Chinese text by combining a dependency parse with HanLP's own
 * keyword extractor. ExtractWord first calls ExtractByParse, which splits the text into sentences
 * and parses each one. For each parse it fills three caller-owned sets: level one holds root
 * words, level two holds the roots' children and words with heartRalation3 relations, and the full
 * tree holds every word. It also picks parse keywords by dependency label and POS-tag prefix.
 * ExtracByOrg then levels HanLP's top five keywords against those same sets, so it must run
 * second. reWrite merges both results under the Count cap.
 */
package com.telvevel.nlp;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLWord;
import com.hankcs.hanlp.utility.SentencesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyWordExtractLevel{
	
	public static GetSegFun getSegFun = new GetSegFun();
	public static GetParseFun testParseFun = new GetParseFun();
	
	/**
	 * Dependency labels that qualify a word as a keyword only after the extra POS and length
	 * checks in parseExtract.
	 */
	public static Set<String> ralation = new HashSet<String>();
	/**
	 * Labels that make a word a keyword with only the POS-prefix filter applied.
	 */
	public static Set<String> heartRalation = new HashSet<String>();
	
	/**
	 * heartRalation1 and heartRalation2 are the two priority tiers reWrite uses, in that order, to
	 * top up the HanLP keywords. heartRalation3 makes parseToTree put a word in level two whatever
	 * its head is.
	 */
	public static Set<String> heartRalation1 = new HashSet<String>();
	public static Set<String> heartRalation2 = new HashSet<String>();
	public static Set<String> heartRalation3 = new HashSet<String>();
	
	/**
	 * Cap on the size of the merged keyword set. It is checked by addLevelKey, findRalationKey and
	 * every branch of reWrite, so changing it moves all of reWrite's case boundaries.
	 */
	public static int Count = 8;
	static{
		String [] array = {"时间", "描写体", "存在体", "方式", "内容", "趋向动词", "范围", "历史", "存现体", "评论", "程度", "关系主体",
				"处所", "终处所", "材料", "工具", "起始时间", "手段", "事件过程", "终止时间"};
		String [] arrayHeart = { "同谓语", "核心成分", "施事", "受事", "目的", "目标", "结果事件","结果","领有者","经验者"};
	
		String [] arrayHeart1 = { "核心成分", "施事", "受事", "同谓语"};
		String [] arrayHeart2 = { "目的", "目标", "结果事件", "结果", "领有者", "经验者"};
		String [] arrayHeart3 = { "施事", "受事", "同谓语","目的", "目标", "结果事件", "结果", "领有者", "经验者"};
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
		for(int i=0;i<arrayHeart3.length;i++){
			heartRalation3.add(arrayHeart3[i].trim());
		}
	}

	/**
	 * Plain membership tests against the static label sets filled in the initializer above; a null
	 * label simply yields false.
	 */
	public static boolean isRalation(String ra){
		boolean falg = false;
		if (ralation.contains(ra)) {
			falg = true;
		}
		return falg;
		
	}
	
	public static boolean isRalationHeart(String ra){
		boolean falg = false;
		if (heartRalation.contains(ra)) {
			falg = true;
		}
		return falg;
		
	}
	public static boolean isRalationHeart1(String ra){
		boolean falg = false;
		if (heartRalation1.contains(ra)) {
			falg = true;
		}
		return falg;
		
	}
	public static boolean isRalationHeart2(String ra){
		boolean falg = false;
		if (heartRalation2.contains(ra)) {
			falg = true;
		}
		return falg;
		
	}
	public static boolean isRalationHeart3(String ra){
		boolean falg = false;
		if(heartRalation3.contains(ra)){
			falg = true;
		}
		return falg;
	}
	
	/**
	 * Copies the set into a list in iteration order; HashSet gives no fixed order, so callers
	 * should not rely on keyword order.
	 */
	public static List<KeyWordTerm> SetToList(Set<KeyWordTerm> org){
		List<KeyWordTerm> re = new ArrayList<KeyWordTerm>();
		for(KeyWordTerm word:org){
			re.add(word);
		}
		return re;
	}
	public static Set<KeyWordTerm> ListToSet(List<KeyWordTerm> org){
		Set<KeyWordTerm> re = new HashSet<KeyWordTerm>();
		for(int i=0;i<org.size();i++){
			re.add(org.get(i));
		}
		return re;
	}
	
	/**
	 * The three CoNLLWord sets are filled in place and never cleared between sentences. Parsing
	 * sentence two therefore also sees level-two words from sentence one when it assigns levels.
	 */
	public static Set<KeyWordTerm> ExtractByParse(String sentence,Set<CoNLLWord> treeLeveltwo, Set<CoNLLWord> treeLevelone, Set<CoNLLWord> tree){
		Set<KeyWordTerm>  wordkey = new HashSet<KeyWordTerm>();
		List<String> sentenceList = new ArrayList<String>();
		sentenceList = SentencesUtil.toSentenceList(sentence);
		for(int i=0;i<sentenceList.size();i++){
			String pre_sentence = sentenceList.get(i);
			 pre_sentence = testParseFun.pre_Processing(pre_sentence);
			try {
				CoNLLSentence parse = testParseFun.testSegAndParse(pre_sentence);
				if(parse!=null){
					// The tree sets must be filled before parseExtract, because parseExtract reads
					// treeLeveltwo to choose level 2 or 3.
					parseToTree(parse, treeLeveltwo, treeLevelone, tree);
					String cursentece = sentenceList.get(i);
					Set<KeyWordTerm> curword = parseExtract(treeLeveltwo,parse,treeLevelone);
					addSet(wordkey, curword);
				}
			} catch (Exception e) {
				// Catching inside the loop lets a sentence that fails to parse be skipped while
				// later sentences are still processed.
				e.printStackTrace();
			}
			
		}
		return wordkey;
	}
	
	public static Set<KeyWordTerm> ExtracByOrg(String sentence,CoNLLSentence parse,Set<CoNLLWord> treeLeveltwo, Set<CoNLLWord> treeLevelone){
	
		// Returns up to five keywords; their levels come from the tree sets, so ExtractByParse
		// must already have filled them.
		List<String>  keywordList = HanLP.extractKeyword(sentence, 5);
		List<KeyWordTerm> cur = orgKeyToChangeLevel(keywordList,parse,treeLeveltwo,treeLevelone);
		return ListToSet(cur);
	}

	public static List<KeyWordTerm> orgKeyToChangeLevel(List<String>  orgkey,CoNLLSentence parse,Set<CoNLLWord> treeLeveltwo, Set<CoNLLWord> treeLevelone){
		List<KeyWordTerm>curSet = new ArrayList<KeyWordTerm>();
		for(int i=0;i<orgkey.size();i++){
			String word = orgkey.get(i);
			KeyWordTerm level =findLevel(word,parse,treeLeveltwo,treeLevelone);
			curSet.add(level);
		}
		return curSet;
	}
	/**
	 * Matches by exact word text, not by object, so any token with the same NAME counts.
	 */
	public static boolean isContain(Set<CoNLLWord> treeLeveltwo, String word){
		boolean falg = false;
		for(CoNLLWord coNLLWord:treeLeveltwo){
			if(coNLLWord.NAME.equals(word)){
				falg = true;
				break;
			}
		}
		return falg;
	}
	/**
	 * The level defaults to 3, becomes 1 for a root word, then 2 if the word is in level two. The
	 * level-two check runs last, so a word in both sets ends up at 2; for example, a root that
	 * also carries a heartRalation3 label gets level 2. The parse argument is not read.
	 */
	public static KeyWordTerm findLevel(String word,CoNLLSentence parse,Set<CoNLLWord> treeLeveltwo, Set<CoNLLWord> treeLevelone){
		KeyWordTerm curkey = new KeyWordTerm();
		int level = 3;
		if(isContain(treeLevelone, word)){
			level = 1;
		}
		if(isContain(treeLeveltwo, word)){
			level = 2;
		}
		curkey.setKeyword(word);
		curkey.setLevel(level);
		return curkey;
	}
	/**
	 * Substring test, not equality: true when cur's keyword contains any existing keyword. With
	 * "粥" already present, a candidate "喝粥" counts as contained and is skipped by the callers.
	 */
	public static boolean isContain(Set<KeyWordTerm> org,KeyWordTerm cur){
		boolean flag = false;
		for(KeyWordTerm word:org){
			if(cur.keyword.contains(word.keyword)){
				flag =true;
			}
		}
		return flag;
	}
	/**
	 * Mutates org in place; a term is added only if its keyword does not contain a keyword already
	 * in org.
	 */
	public static void addSet(Set<KeyWordTerm> org, Set<KeyWordTerm> add){
		for(KeyWordTerm word:add){
			if(!isContain(org, word)){
				org.add(word);
			}
		}
	}
	
	/**
	 * Adds the terms at the given level until org reaches Count. The size is re-checked for every
	 * term, so the set stops growing exactly at the cap.
	 */
	public static void addLevelKey(Set<KeyWordTerm> orgkey,Set<KeyWordTerm> parsekey,int level){
		for(KeyWordTerm keyWordTerm:parsekey){
			if(keyWordTerm.level == level && orgkey.size()<Count ){
				if(!isContain(orgkey, keyWordTerm)){
					orgkey.add(keyWordTerm);
				}
			}
		}
	}
	
	/**
	 * Unlike addLevelKey, this adds every matching term with no Count check, so org can grow past
	 * the cap.
	 */
	public static void findLevelKey(Set<KeyWordTerm> orgkey,Set<KeyWordTerm> parsekey,int level){
		for(KeyWordTerm keyWordTerm:parsekey){
			if(keyWordTerm.level == level ){
				if(!isContain(orgkey, keyWordTerm)){
					orgkey.add(keyWordTerm);
				}
			}
		}
	}
	
	/**
	 * Adds parse keywords whose text equals the given lemma, stopping once org reaches Count.
	 */
	public static void findRalationKey(Set<KeyWordTerm> orgkey,Set<KeyWordTerm> parsekey,String word){
		for(KeyWordTerm keyWordTerm:parsekey){
			if(keyWordTerm.keyword.equals(word) && orgkey.size()<Count ){
				if(!isContain(orgkey, keyWordTerm)){
					orgkey.add(keyWordTerm);
				}
			}
		}
	}

	//整合orgKey the parseKey 
	// total is Count(8)
	// if parsekey(>8)
	      // orgkey(< 8) 
	                  // origkey + the level(1) + the ralation ("核心成分", "施事", "受事", "同谓语") + the ralation ("目的", "目标", "结果事件", "结果", "领有者", "经验者"); 
	           //orgkey(8): orgkey
	           //orgkey(>8): parsekey
// if parsekey（<8)  
		// parsekey == 0 orgkey != 0: orgkey 
		// parsekey !=0 : orgkey+ parsekey 
// if parsekey = （8）
		// parsekey
	public static List<KeyWordTerm> reWrite(Set<KeyWordTerm> orgkey,Set<KeyWordTerm> parsekey,Set<CoNLLWord> reCoNLLWords){
		Set<KeyWordTerm> result = new HashSet<KeyWordTerm> ();
		// orgkey and parsekey are modified in place here, so callers should not reuse them
		// afterwards. If the tree is empty in this branch, result stays an empty set.
		if(parsekey.size()>Count){
			if(orgkey.size()<Count){
				if(reCoNLLWords.size()>0){
					if(orgkey.size()<Count){
						// For example, with five HanLP keywords and ten parse keywords, two new
						// level-1 terms raise orgkey to 7. One heartRalation1 lemma match then
						// makes 8, and the heartRalation2 pass is skipped.
						findLevelKey(orgkey,parsekey,1);
					}
					if(orgkey.size()<Count){
						for(CoNLLWord curr: reCoNLLWords){
							String curword = curr.LEMMA;
							String pof = curr.POSTAG;
							String ralation = curr.DEPREL;
			                 
							if(isRalationHeart1(ralation)){
								findRalationKey(orgkey, parsekey, curword);
							}
						}
					}
					if(orgkey.size()<Count){
						for(CoNLLWord curr: reCoNLLWords){
							String curword = curr.LEMMA;
							String pof = curr.POSTAG;
							String ralation = curr.DEPREL;		                 
							if(isRalationHeart2(ralation)){
								findRalationKey(orgkey, parsekey, curword);
							}
						}
					}
					// orgkey may now hold more than Count items, because the level-1 pass ignored
					// the cap.
					result = orgkey;
				}
			}
			else if(orgkey.size()==Count){
				result = orgkey;
			}
			else if(orgkey.size()>Count){
				result = parsekey;
			}
		}
		else if(parsekey.size()<Count){
			// When both sets are empty, neither branch runs and an empty list is returned.
			if(parsekey.size()==0 && orgkey.size()>0){
				result = orgkey;
			}
			else if(parsekey.size()>0){
				// HanLP keywords are appended to the parse keywords, skipping any that contain an
				// existing keyword. The result can exceed Count.
				addSet(parsekey, orgkey);
				result = parsekey;
			}
		}
		else if(parsekey.size()==Count){
			result = parsekey;
		}
		
		return SetToList(result);
	}
	
	/**
	 * Applies the same label and POS rules as parseExtract but only answers yes or no. Its prefix
	 * list excludes "cc" rather than any "c" tag and does not exclude "w".
	 */
	public static boolean isKeyWord(String pof, String ralation, String curword){
		if (isRalationHeart(ralation)&&!pof.startsWith("cc")&&!pof.startsWith("y")
				&&!pof.startsWith("p")&&!pof.startsWith("x")&&!pof.startsWith("u")&&!pof.startsWith("r")&&!pof.startsWith("q")&&!pof.startsWith("r")) {
			return true;
		} else if (isRalation(ralation)&&!pof.startsWith("cc")&&!pof.startsWith("y")
				&&!pof.startsWith("p")&&!pof.startsWith("x")&&!pof.startsWith("u")&&!pof.startsWith("r")&&!pof.startsWith("q")&&!pof.startsWith("r")){
			// Within degree labels and "d"-tagged words, only the three negation words qualify.
			if((ralation.equals("程度")||pof.startsWith("d"))){
				if(curword.equals("不")||curword.equals("没")||curword.equals("否")){
					return true;
				}
			}
			else if((curword.length() > 1&&!pof.startsWith("d"))){
				return true;
			}
		} else if (ralation.equals("限定")||ralation.equals("连接依存")) {
			if(pof.startsWith("s")||pof.startsWith("v")||pof.equals("ng")||pof.startsWith("n")||pof.equals("nt")||pof.equals("nr") ){
				return true;
			}
		} else if (ralation.equals("类指") || ralation.equals("描写体")	|| ralation.equals("让步")|| ralation.equals("相伴体") ) {
			if(pof.startsWith("n")||pof.startsWith("v")){
				return true;
			}
		} else if(ralation.equals("除了")) {
			if(pof.startsWith("v")){
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Any exception is printed and an empty list is returned; a null parse also gives an empty
	 * list.
	 */
	public static List<KeyWordTerm> ExtractWord(String sentence) {
		List<KeyWordTerm> keywordList = new ArrayList<KeyWordTerm>();
		try {
			CoNLLSentence parse = testParseFun.testSegAndParse(sentence);
			if (parse != null) {
				Set<CoNLLWord> treeLeveltwo = new HashSet<CoNLLWord>();
				Set<CoNLLWord> treeLevelone = new HashSet<CoNLLWord>();
				Set<CoNLLWord> tree = new HashSet<CoNLLWord>();
				Set<KeyWordTerm> keywordbyParse = ExtractByParse(sentence, treeLeveltwo, treeLevelone, tree);
				// The whole text is parsed once here for this call, while ExtractByParse re-splits
				// and parses each sentence separately.
				Set<KeyWordTerm> keywordbyOrg = ExtracByOrg(sentence, parse, treeLeveltwo, treeLevelone);
				keywordList = reWrite(keywordbyOrg, keywordbyParse, tree);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return keywordList;
	}
	
	/**
	 * Same pipeline as the String overload, but takes a ready parse and skips the null check on
	 * it.
	 */
	public static List<KeyWordTerm> ExtractWord(CoNLLSentence parse,String sentence) {
		List<KeyWordTerm> keywordList = new ArrayList<KeyWordTerm>();
		try {
			Set<CoNLLWord> treeLeveltwo = new HashSet<CoNLLWord>();
			Set<CoNLLWord> treeLevelone = new HashSet<CoNLLWord>();
			Set<CoNLLWord> tree = new HashSet<CoNLLWord>();
			Set<KeyWordTerm> keywordbyParse = ExtractByParse(sentence, treeLeveltwo, treeLevelone, tree);
			Set<KeyWordTerm> keywordbyOrg = ExtracByOrg(sentence, parse, treeLeveltwo, treeLevelone);
			keywordList = reWrite(keywordbyOrg, keywordbyParse, tree);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return keywordList;
	}
	
	public static Set<KeyWordTerm> parseExtract(Set<CoNLLWord> treeLeveltwo,CoNLLSentence parse,Set<CoNLLWord> treeLevelone){
		Set<KeyWordTerm> wordkey = new HashSet<KeyWordTerm>();
		if (parse!= null) {
			CoNLLWord[] reCoNLLWords = parse.word;
			for (int i = 0; i < reCoNLLWords.length; i++) {
				String curword = reCoNLLWords[i].LEMMA;
				String pof = reCoNLLWords[i].POSTAG;
				// HEAD.ID of 0 marks a word attached to the root.
				int level = reCoNLLWords[i].HEAD.ID;
				// the root word is level 1, otherwise level 2 or 3 by the tree
				if (level == 0) {
					level = 1;
				} else if (level != 0) {
					level = findlevel(treeLeveltwo, reCoNLLWords[i]);
				}

				String ralation = reCoNLLWords[i].DEPREL;
				if (isRalationHeart(ralation) && !pof.startsWith("c") && !pof.startsWith("w") && !pof.startsWith("r")
						&& !pof.startsWith("y") && !pof.startsWith("p") && !pof.startsWith("x") && !pof.startsWith("u")
						&& !pof.startsWith("q")) {
					wordkey.add(new KeyWordTerm(curword, level));
				} else if (isRalation(ralation) && !pof.startsWith("c") && !pof.startsWith("w") && !pof.startsWith("r")
						&& !pof.startsWith("y") && !pof.startsWith("p") && !pof.startsWith("x") && !pof.startsWith("u")
						&& !pof.startsWith("q")) {
					// Degree words and "d"-tagged words are kept only for "难" or the negation
					// words, and are then forced to level 1 whatever their tree position.
					if ((ralation.equals("程度") || pof.startsWith("d"))) {
						if (curword.equals("难") || curword.equals("不") || curword.equals("没") || curword.equals("否")) {
							wordkey.add(new KeyWordTerm(curword, 1));
						}
					} else if ((curword.length() > 1 && !pof.startsWith("d"))) {
						wordkey.add(new KeyWordTerm(curword, level));
					} else if ((curword.length() == 1 || pof.startsWith("v"))) {
						wordkey.add(new KeyWordTerm(curword, level));
					}
				} else if (ralation.equals("限定") || ralation.equals("连接依存")) {
					if (pof.startsWith("s") || pof.startsWith("v") || pof.equals("ng") || pof.startsWith("n")
							|| pof.equals("nt") || pof.equals("nr")) {
						wordkey.add(new KeyWordTerm(curword, level));
					} else if (pof.startsWith("a") || curword.equals("难")) {
						wordkey.add(new KeyWordTerm(curword, level));
					}
				} else if (ralation.equals("类指") || ralation.equals("描写体") || ralation.equals("让步")
						 || ralation.equals("相伴体") || ralation.equals("同位语") ) {
					if (pof.startsWith("n") || pof.startsWith("v")) {
						wordkey.add(new KeyWordTerm(curword, level));
					} else if (pof.startsWith("a") || curword.equals("难")) {
						wordkey.add(new KeyWordTerm(curword, level));
					}
				} else if(ralation.equals("除了")) {
					if(pof.startsWith("v")){
						wordkey.add(new KeyWordTerm(curword, level));
					}
					else if(pof.startsWith("a") || curword.equals("难")){
						wordkey.add(new KeyWordTerm(curword, level));
					}
				}

			}
			return wordkey;
		} else {
			return wordkey;
		}

	}
	
	/**
	 * With num 0 this returns root words. With any other num it returns the children of word num
	 * plus every word with a heartRalation3 label, regardless of its head.
	 */
	public static Set<CoNLLWord> findlevelCoNLLWord(int num, CoNLLWord[] reCoNLLWords) {
		Set<CoNLLWord> cur = new HashSet<CoNLLWord>();
		for (int i = 0; i < reCoNLLWords.length; i++) {
			String curword = reCoNLLWords[i].LEMMA;
			String pof = reCoNLLWords[i].POSTAG;
			int level = reCoNLLWords[i].HEAD.ID;
            String ralation = reCoNLLWords[i].DEPREL;
            if(num==0){
            	if(level == num){
            		cur.add(reCoNLLWords[i]);
            	}
            }
            else{
            	if (level == num||isRalationHeart3(ralation)) {
                   cur.add(reCoNLLWords[i]);
                }
            }	
		}
		return cur;
	}
	/**
	 * Never returns 1; parseExtract handles the root case before calling this.
	 */
	public static int findlevel(Set<CoNLLWord> treeLeveltwo, CoNLLWord word) {
		if (treeLeveltwo.contains(word)) {
			return 2;
		} else {
			return 3;
		}
	}
	
	/**
	 * Debug output of each word's ID and lemma on separate lines.
	 */
	public static void print(Set<CoNLLWord> tree){
		for(CoNLLWord curcoll:tree){
			System.out.println(curcoll.ID);
			System.out.println(curcoll.LEMMA);
		}
	}
	
	/**
	 * Only the first two tree levels are built: roots, then the children of each root by ID. The
	 * full tree set simply gathers all words.
	 */
	public static void parseToTree(CoNLLSentence parse, Set<CoNLLWord> treeLeveltwo, Set<CoNLLWord> treeLevelone,
			Set<CoNLLWord> tree) {
		if (parse != null) {
			CoNLLWord[] reCoNLLWords = parse.word;
			int num = reCoNLLWords.length;
			Set<CoNLLWord> curset = findlevelCoNLLWord(0, reCoNLLWords);
			
			treeLevelone.addAll(curset);
			for(CoNLLWord cu:curset){
				int nextnum = cu.ID;
				Set<CoNLLWord> cursetnn = findlevelCoNLLWord(nextnum, reCoNLLWords);
				treeLeveltwo.addAll(cursetnn);
			}
			for (int i = 0; i < reCoNLLWords.length; i++) {
				tree.add(reCoNLLWords[i]);
			}			
		}
	}

	/**
	 * Runs the full pipeline on one sample sentence and prints the resulting keyword list.
	 */
	public static void main(String[] args) {
			String sentence = "喝点什么粥呢？";
			System.out.println(ExtractWord(sentence));
	}
		
}
