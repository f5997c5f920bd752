package com.telvevel.nlp.keyword;

import com.telvevel.nlp.data.Sentence;
import com.telvevel.nlp.data.Word;

import java.io.BufferedWriter;
import java.io.IOException;

public class FeatureExtractor {

	/**
	 * Each feature carries its slot index as a prefix, so the same value in two slots stays two
	 * distinct features.
	 */
	public String[] generateFeatures(Word word) {
		// Features to the machine learning model
		Sentence sentence = word.getSentence();
		String [] result = new String[] {
				// 0. B/E/I/S: position of the word in the sentence (begin, end, interior, single word)
				"0:" + toBEIS(word, sentence.getWordCount()),
				// 1. string of the word,
				"1:" + replaceSpace(word),
				// 2. POS tag of the word,
				"2:" + word.getPos(),
				// 3. hierarchical level
				"3:" + word.getHierarchicalLevel(),
				// 4. offset to head of word, 
				"4:" + word.getHeadOffset(),
				// 5. POS tag of head of word, 
				"5:" + word.getHeadPos(),
				// 6. dependency relationship between word and its head, 
				"6:" + word.getHeadRelationOfWord(),
				// 7. length of the sentence.
				"7:" + sentence.getWordCount()};
		return result;
	}
	/**
	 * Builds the same eight prefixed features from columns already extracted; input of any other
	 * length gives an all-null array of that length.
	 */
	public String[] generateFeatures(String[] arr) {
		// Features to the machine learning model
		String [] result = new String[arr.length];
		
		if (arr.length==8){
			// 0. B/E/I/S: position of the word in the sentence (begin, end, interior, single word)
			result[0] = "0:" + arr[0];
			// 1. string of the word,
			result[1] = "1:" + arr[1];
			// 2. POS tag of the word,
			result[2] = "2:" + arr[2];
			// 3. hierarchical level
			result[3] = "3:" + arr[3];
			// 4. offset to head of word, 
			result[4] = "4:" + arr[4];
			// 5. POS tag of head of word, 
			result[5] = "5:" + arr[5];
			// 6. dependency relationship between word and its head, 
			result[6] = "6:" + arr[6];
			// 7. length of the sentence.
			result[7] = "7:" + arr[7];
		}

		return result;
	}
	
	/**
	 * Word id is read as a 0-based position; a one-word sentence is always S, never B or E.
	 */
	private String toBEIS(Word word, int wordCount) {
		if (wordCount == 1)
			return "S";
		int id = word.getId();
		if (id == 0)
			return "B";
		else if (id == wordCount - 1)
			return "E";
		else
			return "I";
	}

	/**
	 * One line per word: root flag 1 or 0, a tab, then id, word, POS, head and relation separated
	 * by spaces; a blank line ends the sentence.
	 */
	public void output(BufferedWriter writer, Sentence aSentence) throws IOException {
		for (int i = 0; i < aSentence.getWordCount(); i++) {
			Word word = aSentence.getWord(i);
			if (aSentence.isRoot(i)) {
				writer.write("1\t");
			} else {
				writer.write("0\t");
			}
			writer.write(word.getId() + " ");
			writer.write(replaceSpace(word) + " ");
			writer.write(word.getPos() + " ");
			writer.write(word.getHead() + " ");
			writer.write(word.getHeadRelationOfWord());
			writer.write("\n");
		}
		writer.write("\n");
	}
	
	/**
	 * The label is the first list holding the word, checked kw1 then kw2 then kw3, so a word in
	 * several lists gets the lowest number; 0 if in none.
	 */
	public void output(BufferedWriter writer, Sentence aSentence, String[] kw1, String[] kw2, String[] kw3) throws IOException {
		for (int i = 0; i < aSentence.getWordCount(); i++) {
			Word word = aSentence.getWord(i);
			String ws = replaceSpace(word);
			if (inArray(ws, kw1)) {
				writer.write("1\t");
			} else if (inArray(ws, kw2)) {
				writer.write("2\t");
			} else if (inArray(ws, kw3)) {
				writer.write("3\t");
			} else {
				writer.write("0\t");
			}
			writer.write(word.getId() + " ");
			writer.write(replaceSpace(word) + " ");
			writer.write(word.getPos() + " ");
			writer.write(word.getHead() + " ");
			writer.write(word.getHeadRelationOfWord());
			writer.write("\n");
		}
		writer.write("\n");
	}

	/**
	 * Blank words become "/" so the space-separated output line keeps all its columns when split
	 * again on whitespace.
	 */
	private String replaceSpace(Word word) {
		String s = word.getSegword();
		if (s.trim().isEmpty())
			return "/";
		return s;
	}
	
	private boolean inArray(String ws, String [] kw) {
		for (String s : kw) {
			if (ws.equals(s))
				return true;
		}
		return false;
	}
}
