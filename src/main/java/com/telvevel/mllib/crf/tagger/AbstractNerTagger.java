/*
 * Runs a loaded CRF model over a string and turns its per-character labels into entity spans. tag
 * builds one feature row per character: the character, then the columns a subclass returns from
 * getAppendFeatures. It asks the model for one label per row, lets each translator in
 * intrestingTag pull out the spans for its suffix, and merges the spans by start position. Before
 * tag is called, the model must be set by a constructor or loadCrfModel, and intrestingTag by its
 * setter; the no-argument constructor sets neither.
 */
package com.telvevel.mllib.crf.tagger;

import com.telvevel.mllib.crf.FileUtil;
import com.telvevel.mllib.crf.Model;
import com.telvevel.mllib.crf.ModelPersiter;
import com.telvevel.mllib.crf.TemplateException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractNerTagger
{
	protected Model crf;
	
	public static final double WEIGHT = 1.0;

	/**
	 * Each key is passed as t to the translator stored under it, which decodes only the model
	 * labels ending in "-" plus that key.
	 */
	protected Map<String,LabelTranslator> intrestingTag;
	
	public AbstractNerTagger(){}
	public AbstractNerTagger(String modelFile) throws IOException, TemplateException
	{
		this.loadCrfModel(modelFile);
	}
	public AbstractNerTagger(Model crf)
	{
		this.crf = crf;
	}
	
	public Map<String, LabelTranslator> getIntrestingTag() {
		return intrestingTag;
	}

	public void setIntrestingTag(Map<String, LabelTranslator> intrestingTag) {
		this.intrestingTag = intrestingTag;
	}

	public List<Word> tag(String str)
	{
		// toHalf maps char for char, so indexes into input are also indexes into str, which
		// postCheck receives.
		String input = CharConverter.toHalf(str);
		List<List<String>> extTable = new ArrayList<List<String>>();
		int len = input.length();
		for(int i=0; i<len; i++)
		{
			List<String> row = new ArrayList<String>();
			char ch = input.charAt(i);
			row.add(String.valueOf(ch));
			extTable.add(row);
			String[] appended = this.getAppendFeatures(input, i);
			for(String s : appended)
			{
				row.add(s);
			}
		}
		
		String[] ttag = crf.tag(extTable);
		List<Word> words = new ArrayList<Word>();
		
		for (String t : intrestingTag.keySet())
		{
			LabelTranslator labelTranslator = intrestingTag.get(t);
			List<Word> ls = labelTranslator.tagSequence(ttag, t);
			if(ls.size()>0)
			{
				if(words.size()==0)
					words.addAll(ls);
				else
				{
					// merge both lists ordered by left position
					List<Word> mergeList = new ArrayList<Word>();
					// Both lists are sorted by left, since tagSequence scans left to right, and on
					// an equal left the new word goes first. E.g. existing lefts 0 and 5 with a
					// new left 2 give 0, 2, 5.
					int i = 0;
					int j = 0;
					while(true)
					{
						Word a = words.get(i);
						Word b = ls.get(j);
						if(a.getLeft()<b.getLeft())
						{
							mergeList.add(a);
							i++;
							if(i==words.size())
							{
								for(int k = j;k<ls.size();k++)
									mergeList.add(ls.get(k));
								break;
							}
						}
						else
						{
							mergeList.add(b);
							j++;
							if(j==ls.size())
							{
								for(int k = i;k<words.size();k++)
									mergeList.add(words.get(k));
								break;
							}
						}
					}
					words = mergeList;
				}
			}
		}
		postCheck(words,str);
		return words;
	}
	
	protected void postCheck(List<Word> words,String str)
	{
		
	}
	public abstract String[] getAppendFeatures(String sen, int idx);

	public void loadCrfModel(String modelFile) throws IOException, TemplateException
	{
		// The stream is closed in finally, so it is released even when ModelPersiter.load throws.
		InputStream in = FileUtil.getDataInputStream(modelFile);
		try
		{
			crf = ModelPersiter.load(in);
		}
		finally
		{
			FileUtil.closeSilently(in);
		}
	}
}
