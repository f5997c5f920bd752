/*
 * Tags named entities in a text by combining three optional sources: a sequence model loaded from
 * a file, a trie of dictionary entries, and regular expressions grouped by entity type. The load
 * methods fill the tagger's state, and tag() reads it. tag() tokenizes the text once and runs the
 * model, then the dictionary, then the rules. Each source passes its Words to addToMatchedWords on
 * one TreeMap, and each Word is marked with its source.
 */
package com.telvevel.mllib.ner;

import com.telvevel.mllib.crf.tagger.Word;
import com.telvevel.mllib.ner.dict.WordTrie;
import com.telvevel.mllib.text.nlp.Language;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NerTagger
{
	/**
	 * Source markers that tag() stores on each Word through setDep.
	 */
	private static final String APPROACH_DICT = "D";
	private static final String APPROACH_RULE = "R";
	private static final String APPROACH_CRF = "C";

	private final DataTransformer dt = new DataTransformer(Language.zh_CN);
	private final WordTrie dict = new WordTrie();
	private final Map<String, List<Pattern>> regexps = new HashMap<String, List<Pattern>>();
	private ExtModel extModel = null;
	private List<Extractor> modelExtractors = null;
	/**
	 * Counts every entity passed to loadDict, repeats included; tag() uses it only to skip the
	 * dictionary pass while it is zero.
	 */
	private int dictSize = 0;

	public NerTagger()
	{
	}

	public void loadDict(String neType, List<String> entities)
	{
		for(String s : entities)
		{
			List<String> sequence = dt.readTokens(s);
			// Inserting the same tokens under the same type again adds another 20.0 to that
			// entry's frequency in the trie instead of creating a second entry.
			dict.insert(sequence, neType, 20.0);
			dictSize++;
		}
	}

	public void loadRules(String neType, List<Pattern> rules)
	{
		// Rules for a type already present are appended to its list; otherwise the caller's
		// patterns are copied into a new list owned by the tagger.
		if(regexps.containsKey(neType))
			regexps.get(neType).addAll(rules);
		else
		{
			List<Pattern> list = new ArrayList<Pattern>();
			list.addAll(rules);

			regexps.put(neType, list);
		}
	}

	public void loadModel(String modelFile)
	{
		// The stream is closed by try-with-resources, and any load failure is rethrown unchecked.
		try(FileInputStream in = new FileInputStream(modelFile))
		{
			extModel = ExtModelPersister.load(in);
			// The model's extractor list is cached so each tag() call can build its feature table
			// without asking the model again.
			modelExtractors = extModel.getExtractorList();
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public synchronized Map<Integer, List<Word>> tag(String txt)
	{
		// Model and dictionary results use token indexes from this sequence, while rule matches
		// use character offsets in txt.
		List<String> sequence = dt.readTokens(txt);
		Map<Integer, List<Word>> matchedWords = new TreeMap<Integer, List<Word>>();

		// use crf extractor to extract entities
		if(extModel != null)
		{
			List<List<String>> extTable = dt.generatePredictedData(sequence, modelExtractors);

			Map<Integer, Word> actualWords = extModel.tag(extTable);

			for(Word w : actualWords.values())
			{
				w.setDep(APPROACH_CRF);
				w.addToMatchedWords(matchedWords);
			}
		}

		// use dictionary approach to extract entities
		if(dictSize > 0)
		{
			int len = sequence.size();
			// Every token position is tried as a start, so overlapping dictionary entries starting
			// at different tokens are all reported.
			for(int i=0; i < len; i++)
			{
				List<Word> actualWords = dict.getMatchedWords(sequence, i);
				for(Word w : actualWords)
				{
					w.setDep(APPROACH_DICT);
					w.addToMatchedWords(matchedWords);
				}
			}
		}

		// use regular expressions to extract entities
		if(regexps.size() <= 0)
			return matchedWords;

		Map<Integer, String> matchMap = new HashMap<Integer, String>();

		for(Map.Entry<String, List<Pattern>> entry : regexps.entrySet())
		{
			String type = entry.getKey();
			List<Pattern> patterns = entry.getValue();

			for(Pattern p : patterns)
			{
				Matcher matcher = p.matcher(txt);
				while(matcher.find())
				{
					int start = matcher.start();
					int end = matcher.end();
					// Matcher.end() is exclusive and Word takes an inclusive end, so a match
					// covering characters 3 to 5 gives start 3, end 6 and Word(3, 5).
					Word w = new Word(start, end - 1);
					w.setPos(type);
					w.setDep(APPROACH_RULE);
					// Rule matches get weight 10.0, below the 20.0 used for dictionary inserts.
					w.setWeight(10.0);
					w.addToMatchedWords(matchedWords);
				}
			}
		}

		return matchedWords;
	}
}
