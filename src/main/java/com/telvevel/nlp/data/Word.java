/*
 * A view of one word inside a Sentence, holding only its word index, start char offset and length.
 * Tags such as POS, affection, entity, NER flag and synonyms are looked up in the sentence's maps
 * keyed by the start offset. Dependency head, relation, depth and keyword level are looked up by
 * the word index instead. Head-related methods first ask the sentence whether this word is the
 * root.
 */
package com.telvevel.nlp.data;

import com.hankcs.hanlp.corpus.tag.Nature;

import java.util.List;

public class Word {
	
	private int id;
	private int begin;
	private int length;
	private Sentence sentence;
	
	public Word(int id, int begin, int leng, Sentence sentence) {
		this.id = id;
		this.begin = begin;
		this.length = leng;
		this.sentence = sentence;
	}

	public Nature getPos() {
		return sentence.getPosTags().get(this.begin);
	}

	public int getBegin() {
		return begin;
	}

	public int getLength() {
		return length;
	}

	public String toString() {
		return "Word [begin=" + begin + ", length=" + length + ", segword=" + getSegword() + ", pos="
				+ getPos() + ", affection=" + getAffection() + ", entity=" + getEntity() +", nerFlag=" + isNerFlag() + "]";
	}
	
	public String getSegword () {
		return sentence.getRawTxt().substring(begin, begin+length);
	}
	
	public String getAffection() {
		return sentence.getAffections().get(this.begin);
	}
	
	public String getEntity() {
		return sentence.getEntities().get(this.begin);
	}

	public boolean isNerFlag() {
		// Words with no NER entry, as before parse, report false instead of null.
		if (sentence.getNerFlags().containsKey(this.begin))
			return sentence.getNerFlags().get(this.begin);
		else
			return false;
	}

	public List<List<String>> getSynonyms() {
		return sentence.getSynonyms().get(begin);
	}
	
	public int getId() {
		return id;
	}
	
	public Sentence getSentence() {
		return sentence;
	}
	
	public String getHeadPos() {
		if (sentence.isRoot(id)) {
			return "ROOT";
		} else {
			Word head = sentence.getHeadOfWord(id);
			return head.getPos().name();
		}
	}

	public int getHeadOffset() {
		if (sentence.isRoot(id)) {
			return 0;
		} else {
			Word head = sentence.getHeadOfWord(id);
			
			// Positive when the head comes earlier: word 3 headed by word 1 gives 3 - 1 = 2.
			return id - head.getId();
		}
	}
	
	/*
	 *  get relation of current word&head word
	 * */
	public String getHeadRelationOfWord()
	{
		return this.sentence.getHeadRelationOfWord(this.id);
	}
	
	/*
	 * 获得当前词在依存句法中的深度，如：根为0，孩子为1，孙子为2
	 * 
	 * */
	public int getHierarchicalLevel() {
		return sentence.getHierarchicalLevelOf(id);
	}
	
	public void tagAsKeyword(KeyWordLevel keyWordLevel) {
		sentence.setKeyword(this.getId(),keyWordLevel);
	}
	
	public KeyWordLevel getKeyWordLevel( ) {
		return sentence.getKWordLevel(this.getId());
	}
	
	/**
	 * 本节点依赖树的头节点
	 */
	public int getHead(){
		// Gives -1 for the root, matching the sentence's own root marker, and otherwise the head's
		// word index.
		if (sentence.isRoot(id)){
			return -1;
		}else{
			Word head = sentence.getHeadOfWord(id);
			return head.getId();
		}
	}
}
