/*
 * Encodes an entity string as B, I..., E labels, or S for one character, and decodes a plain label
 * sequence back into spans, each B reaching forward until the next O or B.
 */
package com.telvevel.mllib.crf.tagger;

import java.util.ArrayList;
import java.util.List;

public class BEISOLabelTranslator extends LabelTranslator
{


	public BEISOLabelTranslator()
	{
		
	}

	/**
	 * 输入枚举实体字符串，返回对应的标签字符串
	 * @param xStrs	待生成标签字符串
	 */
	public String[] getTags(String xStrs) 
	{
		int l = xStrs.length();
		String[] tags = new String[l];
		if(l!=1)
		{
			for(int i=0;i<l;i++)
			{
				if(i==0)
					tags[i]="B";
				else if(i==l-1)
					tags[i]="E";
				else
					tags[i]="I";
			}
		}else
			tags[0]="S";
		return tags;
	}

	@Override
	public List<Word> tagSequence(List<String> ttag) 
	{
		List<Word> words = new ArrayList<Word>();
		
		for(int j=0;j<ttag.size();j++)
		{
			String t = ttag.get(j);
			if(!t.equals("O"))
			{
				int right=j;
				if(t.equals("S"))
				{
					right = j;
				}
				else if(t.equals("B"))
				{
					for(int k=j+1;k<ttag.size();k++)
					{
						String tk =ttag.get(k);
						if(tk.equals("O") || tk.equals("B"))
							break;
						
						right=k;
					}
				}
				Word w = new Word(j,right);
				words.add(w);
				j=right;
			}
		}
		return words;
	}

}
