/*
 * Picks non-overlapping words for a string of a given length by dynamic programming over end
 * positions, then walks the winning words back from the end.
 */
package com.telvevel.mllib.crf.tagger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Optimizer 
{

	public Optimizer()
	{
		
	}
	
	public static List<Word> getOptWords(Map<Integer,List<Word>> matchedWords,String input)
	{
		int len = input.length();
		return getOptWords(matchedWords, len);
	}
	
	public static List<Word> getOptWords(Map<Integer,List<Word>> matchedWords,int len)
	{
		// The producers file all their words in one list (Word.addToMatchedWords), so each word is
		// first put under its end position.
		Map<Integer,List<Word>> byEnd = new HashMap<Integer,List<Word>>();
		for(List<Word> words : matchedWords.values())
			for(Word w : words)
				byEnd.computeIfAbsent(w.getRight()+1, k -> new ArrayList<Word>()).add(w);
		matchedWords = byEnd;
		TreeMap<Integer,Word> last = new TreeMap<Integer,Word>();
		double[] opt_w = new double[len+1];
		// opt_w[i] is the best score for the first i characters: an uncovered character costs 1,
		// and a word ending at i scores opt_w[left] plus its weight. E.g. with len 3 and A(0,1),
		// B(1,2) both weight 1, opt_w[2] is 1 via A; at 3, B gives 0, not above 0, so only A wins.
		for(int i=1;i<len+1;i++)
		{
			opt_w[i] = opt_w[i-1]-1;
			List<Word> v = matchedWords.get(i);
			if(v!=null){
				for(int j=0;j<v.size();j++)
				{
					Word w = v.get(j);
					if(opt_w[w.getLeft()]+w.getWeight()>opt_w[i])
					{
						opt_w[i]=opt_w[w.getLeft()]+w.getWeight();
						last.put(i, w);
					}
				}
			}
		}
		List<Word> list = new ArrayList<Word>();
		list.addAll(last.values());
		last.clear();
		
		LinkedList<Word> result = new LinkedList<Word>();
		// Scanning from the highest end position, a word is kept only if it ends before the first
		// kept word starts.
		for(int i=list.size()-1;i>=0;i--)
		{
			Word w = list.get(i);
			if(result.size()>0)
			{
				Word next = result.getFirst();
				if(w.getRight()<next.getLeft())
				{
					result.addFirst(w);
				}
			}
			else
				result.add(w);
		}
		return result;
	}
}
