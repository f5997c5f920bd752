package com.telvevel.nlp.data;

import com.telvevel.nlp.KeyWordExtract;
import com.telvevel.nlp.KeyWordExtractLevel;
import com.telvevel.nlp.KeyWordTerm;
import com.telvevel.nlp.NLPFlag;
import com.telvevel.nlp.NLPResult;
import com.telvevel.nlp.NLPSevice;
import com.telvevel.nlp.TermSy;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLWord;
import com.hankcs.hanlp.corpus.tag.Nature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-word attributes (POS, affection, entity, NER flag, synonyms) are keyed by the word's begin
 * char offset. Heads, relations and keyword levels are keyed by word id. A word's id changes when
 * parse re-segments the text, but its begin offset does not.
 */
public class Sentence implements NlpParsable {

	
	// text of original sentence
	private String txt = "";
	
	// count of all chars in sentence
	private int charCount;
	// count of all words in sentence
	private int wordCount;
	
	// array which contains the length of words in sentence ( = charCount, until call parse ) from every char position. 0 means this char is inside a word
	private int[] words;
	
	// index => POS
	private Map<Integer, Nature> posTags = new HashMap<Integer, Nature>();
	// index => affection
	private Map<Integer, String> affections = new HashMap<Integer, String>();
	// index => entity
	private Map<Integer, String> entities = new HashMap<Integer, String>();
	// index => whether it is a named entity
	private Map<Integer, Boolean> nerFlags = new HashMap<Integer, Boolean>();
	// index => synonyms
	private Map<Integer, List<List<String>>> synonyms = new HashMap<Integer, List<List<String>>>();
	// head of word after syntactic parsing
	private int[] heads;
	// dependency relation of the word with its head word
	private String[] depRels;
	
	/**
	 * Keyed by word id, not char offset.
	 */
	private Map<Integer, KeyWordLevel> kWords = new HashMap<Integer, KeyWordLevel>();
	
	
	
	// dependency tree: head word id => ids of its subordinate words
	Map<Integer, Set<Integer>> subordinates = null;
	
	// extracted keywords
	List<Word> keywords = null;
	
	List<KeyWordTerm> keywordLevel = null;

	
	/*
	 * Create one sentence from segmented tokens 创建一句分好词的句子 eg 我 非常 喜欢 你
	 */
	public Sentence(List<String> tokens) {
		wordCount = tokens.size();
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tokens.size(); ++i) {
			String token = tokens.get(i);
			sb.append(token);
		}
		txt = sb.toString();
		charCount = txt.length();
		words = new int[charCount];
		// Sized by char count because there are never more words than chars. -99 marks "no head
		// yet", and -1 marks the root once parsed.
		heads = new int[charCount];
		for (int i = 0; i < charCount; ++i) {
			words[i] = 1; // 没有分词的时候，依存句法分析前全部按字符处理
			heads[i] = -99;
		}
		depRels = new String[charCount];
		
		int begin = 0;
		for (int i = 0; i < tokens.size(); ++i) {
			String token = tokens.get(i);
			// Example: tokens 我, 非常, 你 give words = [1, 2, 0, 1].
			words[begin] = token.length();
			for (int j = 1; j < token.length(); ++j)
				words[begin + j] = 0;
			begin += token.length();
		}
	}
	/*
	 * Create one sentence before word segmentation 未分好词的句子 eg: 我非常喜欢你
	 */
	public Sentence(String txt) {
		this.txt = txt;
		charCount = txt.length();
		wordCount = charCount;
		words = new int[charCount];
		heads = new int[charCount];
		for (int i = 0; i < charCount; ++i) {
			words[i] = 1; // 没有分词的时候，依存句法分析前全部按字符处理
			heads[i] = -99;
		}
		depRels = new String[charCount];
	}
	
	/*
	 * return sentence
	 */
	public String getRawTxt() {
		return txt;
	}

	public int getWordCount() {
		return wordCount;
	}

	@SuppressWarnings("unused")
	public int getCharCount() {
		return charCount;
	}

	public Word getWord(int i) {
		if (i >= wordCount || i < 0)
		{
			throw new IndexOutOfBoundsException(String.format("the value i exceeds bounds [0, %s]", wordCount - 1));
		}
		int begin = 0;
		// Walks word starts by adding up lengths, so each lookup costs O(i) and getWords costs
		// O(n²). Example: with words = [1,2,0,1], i = 2 gives begin 0, then 1, then 3.
		for (int j = 0; j < i; begin += words[begin], ++j);
		return new Word(i, begin, words[begin], this);
	}
	
	public List<Word> getWords() {
		List<Word> words = new ArrayList<Word>();
		for (int i = 0; i < wordCount; ++i)
		{
			words.add(getWord(i));
		}
		return words;
	}

	/*
	 * Get sentence after word segmentation 获取分好词的句子 eg 我 非常 喜欢 你
	 */
	@SuppressWarnings("unused")
	public String getSegedTxt() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < charCount; ++i) {
			int span = words[i];
			for (int j = 0; j < span; ++j) {
				sb.append(txt.charAt(i + j));
			}
			sb.append(' ');
			// Jumps to the word's last char so that ++i lands on the next word start.
			i = i + span - 1;
		}
		return sb.toString().trim();
	}

	/*
	 * 分词、词性标注并做依存句法分析，填充词语及依存关系相关的字段
	 */
	public void parse() {

		// Empty text skips the service call and keeps the per-char segmentation.
		if (null == txt || txt.equals(""))
			return;
		NLPResult result = NLPSevice.ProcessSentence(txt, NLPFlag.all.getValue());
		
		List<TermSy> wordPoses = result.getWordPoseEmotion();
		
		// Term lengths are written at running offsets, so they must add up to at most charCount.
		// The getSubordinatesOfWord cache is not rebuilt here, so call that method only after
		// parse.
		wordCount = 0;
		int begin = 0;
		for (TermSy term : wordPoses) {
			int leng = term.length();
			words[begin] = leng;
			posTags.put(begin, term.getNature());
			affections.put(begin, term.getAffection());
			entities.put(begin, term.getEntity());
			nerFlags.put(begin, term.isNerFlag());
			synonyms.put(begin, term.getSynonyms());
			for (int j = 1; j < leng; j++)
				words[begin + j] = 0;
			begin += leng;
			wordCount++;
		}
		CoNLLSentence cs = result.getReCoNLLSentence();

		System.out.println(cs);
		int i = 0;
		for ( CoNLLWord cw : cs) {
			// CoNLL ids are 1-based and the root's head has id 0. Subtracting 1 gives 0-based word
			// ids, with -1 for the root.
			heads[i] = cw.HEAD.ID - 1;
			depRels[i] = cw.DEPREL;
			i++;
		}
		
	}


	public String getStr(Word t) {
		return txt.substring(t.getBegin(), t.getBegin() + t.getLength());
	}

	public Word getDependencyRoot() {
		for (int i = 0; i < wordCount; ++i) {
			if (heads[i] == -1) {
				return getWord(i);
			}
		}
		return null;
	}

	Map<Integer, Nature> getPosTags() {
		return posTags;
	}
	
	Map<Integer, String> getAffections() {
		return affections;
	}
	
	Map<Integer, String> getEntities() {
		return entities;
	}

	Map<Integer, Boolean> getNerFlags() {
		return nerFlags;
	}

	Map<Integer, List<List<String>>> getSynonyms() {
		return synonyms;
	}

	/**
	 * Returns null both for the root (-1) and for a word whose head is unset (-99).
	 */
	public Word getHeadOfWord(int i) {
		int headWordIndex = heads[i];
		if (headWordIndex < 0)
			return null; // this word dont't have any head (maybe invalid DM
							// process)
		return getWord(headWordIndex);
	}
	
	/*
	 * dependency relation of this word with its head word
	 * */
	public String getHeadRelationOfWord(int i) {
		return depRels[i];
	}

	/**
	 * The tree is built once on the first call and reused. Later setHead calls are not reflected.
	 * Words with no subordinates give null, not an empty set.
	 */
	public Set<Integer> getSubordinatesOfWord(int i) {
		if (subordinates == null) {
			subordinates = new HashMap<Integer, Set<Integer>>();
			for (int j = 0; j < wordCount; ++j) {
				if (heads[j] < 0)
					continue; // this word is root or invalid

				int h = heads[j];
				if (!subordinates.containsKey(h)) {
					subordinates.put(h, new HashSet<Integer>());
				}
				subordinates.get(h).add(j);
			}
		}
		return subordinates.get(i);
	}
	
	@SuppressWarnings("unused")
	public List<String> getKeyWords(){
		return KeyWordExtract.ExtractWord(this.txt);
	}
	
	public List<KeyWordTerm> getKeyWordLevel(){
		return KeyWordExtractLevel.ExtractWord(this.txt);
	}
	
	
	/*
	 * 判断词语是否要加入 关键字列表, 根据词性、依存关系和词语本身判断
	 */
	private boolean shouldAddToKeywords(Word word) {

		String pos = word.getPos().toString();
		String ralation = this.getHeadRelationOfWord(word.getId());
		return KeyWordExtract.isKeyWord(pos, ralation, word.getSegword());
	}

	/**
	 * 判断 给定id 的节点是否为依存树的根节点
	 */
	public boolean isRoot(int id) {
		// do this not change dependency state of this sentence
		if (heads[id] == -1){
			return true;
		}
		else{
			return false;
		}
	}

	/*
	 * 获取这个词在依存树中处于什么层级? 0 为根；1为根的儿子；2为根的孙子...以此类推
	 */
	public int getHierarchicalLevelOf(int id) {

		int level = 0;

		int h = heads[id];
		// The walk ends at the root (-1) or at a word with no head yet (-99). The cap of 10 ends it
		// if setHead has made a cycle. Deeper words report 10.
		while (h >= 0 && level < 10) {
			++level;
			h = heads[h];
		}

		return level;
	}
	
	
	/*
	 * 设置词语的词性的POSTag
	 * */
	public void setPosTag(int wordId, String pos) {
		Word w = this.getWord(wordId);
		// Nature.valueOf throws IllegalArgumentException for a name that is not a Nature constant.
		this.posTags.put( w.getBegin(), Nature.valueOf(pos));
	}
	
	/*
	 * 设置词语的依存头节点，入参：词语ID，头节点词语ID
	 * */
	public void setHead(int wordId, int headWordId) {
		// Neither id is checked. The subordinates cache is not updated.
		this.heads [wordId ] = headWordId;
	}
	
	/*
	 * 给词语打标,入参：词语ID，依赖关系
	 * */
	public void setHeadRelation(int wordId, String relation) {
		this.depRels[wordId] = relation;
	}
	
	public void setKeyword(int wordId,KeyWordLevel keyWordLevel) {
		this.kWords.put(wordId,keyWordLevel);
	}
	
	/**
	 * Ids never tagged report NotKeyword.
	 */
	public KeyWordLevel getKWordLevel(int id){
		if (kWords.containsKey(id))
			return kWords.get(id);
		else
			return KeyWordLevel.NotKeyword;
	}
}
