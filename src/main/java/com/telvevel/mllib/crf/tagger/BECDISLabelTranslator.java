package com.telvevel.mllib.crf.tagger;

import java.util.ArrayList;
import java.util.List;

public class BECDISLabelTranslator extends LabelTranslator
{

	
	/**
	 * Length 1 gives S. Lengths 2 to 5 give BE, BCE, BCDE and BCDIE. Longer strings fill the
	 * middle with I.
	 */
	@Override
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
				if(l>2 && i==1)
					tags[i]="C";
				if(l>3 && i==2)
					tags[i]="D";
				if(i!=l-1 && i>2)
					tags[i]="I";
				if(i==l-1)
					tags[i]="E";
			}
		}else
			tags[0]="S";
		return tags;
	}
	/**
	 * A B extends up to the next B or O, taking any label in between. O gives no word, and every
	 * other label becomes a one-character word.
	 */
	@Override
	public List<Word> tagSequence(List<String> ttag) 
	{
		List<Word> words = new ArrayList<Word>();
		
		for(int j=0;j<ttag.size();j++)
		{
			int right=j;
			String t = ttag.get(j);
			if(t.equals("O"))
				continue;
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
			// right is inclusive. For example, B C E B E gives [0,2] and [3,4].
			Word w = new Word(j,right);
			words.add(w);
			j=right;
		}
		return words;
	}

}
