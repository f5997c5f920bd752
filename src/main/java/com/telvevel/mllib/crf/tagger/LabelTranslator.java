/*
 * Base for label schemes: subclasses define how an entity string maps to labels and how plain
 * labels map back to spans, while this class adds and strips the "-" type suffix around them.
 */
package com.telvevel.mllib.crf.tagger;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelTranslator
{
	public static final double WEIGHT = 1.0;
	

	/**
	 * 输入枚举实体字符串，返回对应的标签字符串
	 * @param xStrs	待生成标签字符串
	 * @param t	标签后缀
	 */
	public String[] getTags(String xStrs,String t)
	{
		String[] tags = getTags(xStrs);
		if(t!=null)
		{
			for(int i=0;i<tags.length;i++)
				tags[i]+="-"+t;
		}
		return tags;
	}
	
	public abstract String[] getTags(String xStrs);
	
	public List<Word> tagSequence(String[] seq,String t)
	{
		List<String> ls = new ArrayList<String>();
		for(String s : seq)
		{
			String suffix = "-"+t;
			// Labels of other types become O, e.g. with t LOC, the labels B-LOC, E-LOC, B-ORG
			// become B, E, O.
			if(s.endsWith(suffix))
			{
				int idx = s.lastIndexOf(suffix);
				ls.add(s.substring(0, idx));
			}
			else
				ls.add("O");
		}
		List<Word> words = tagSequence(ls);
		for(Word word : words)
		{
			word.setPos(t);
			word.setWeight(WEIGHT);
		}
		return words;
	}
	
	public abstract List<Word> tagSequence(List<String> ttag);
}
