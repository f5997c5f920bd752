/*
 * Merges adjacent segmentation terms by word pairs, with an AIML bot deciding each merge.
 * integrate walks the list once, collapsing noun natures to "n" before sending "word / nature word
 * / nature" to the bot. A non-empty reply replaces the pair with their joined text under that
 * nature. apply reruns integrate on its own output until the string form stops changing or
 * ModifyNumUpperLimit passes are reached. The constructor creates the bot and chat session from
 * the inherited path fields.
 */
package com.telvevel.aimlEngine;


import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.utility.Predefine;

import java.util.ArrayList;
import java.util.List;

import org.alicebot.ab.Bot;
import org.alicebot.ab.Chat;

/**
 * AIML处理类
 * 用AIML实现的分词后处理规则
 */
public class SegmentPostProcessbyWordUtil extends AbstractAIMLEngine {


	public SegmentPostProcessbyWordUtil(String path) {
		super(path);
		templateBot = new Bot("SegmentPostProcessbyWordBot", aiml_path);
		System.out.println("使用分词后处理AIML：" + templateBot.aiml_path);
		
		chatSession =  new Chat(templateBot);
	}
	
	/**
	 * 分词后处理（终极）
	 * 最多后处理ModifyNumUpperLimit次，直到结果不再改变
	 * @param terms 待后处理的词List
	 * @return 后处理好的词List
	 */
	public List<Term> apply(List<Term> terms)
	{
		if (terms == null)
			return terms;
		int count = 0;
		List<Term> newTerms = integrate(terms);
		count += 1;
		// Comparing the lists by toString detects a pass that changed nothing; the pass limit
		// bounds the work while merges keep happening.
		while (!terms.toString().equals(newTerms.toString()) && count < NLPService.Config.ModifyNumUpperLimit)
		{
			terms = newTerms;
			newTerms = integrate(terms);
			count += 1;

		}
		
		return newTerms;
	}

	/**
	 * 分词后处理（单次）
	 * 遍历一次，相邻词使用AIML进行合并
	 * 
	 * @param terms  待后处理的词List
	 * @return 当次后处理好的词List
	 */
	public List<Term> integrate(List<Term> terms)
	{
		// An empty list is returned as is; a single term is copied unchanged.
		if (terms == null || terms.size() < 1)
			return terms;
		List<Term> newTerms = new ArrayList<Term>();
		Term prevTerm = terms.get(0);
		newTerms.add(prevTerm);
		for (int i = 1; i < terms.size(); ++i)		// 遍历当前文本
		{
			Term currTerm = terms.get(i);
			
			// n开头的词性统一为n
			String prevNatureStr = prevTerm.nature.toString();
			// Every nature starting with n, such as nr or ns, becomes plain n, so one AIML pattern
			// matches all of them.
			if(prevNatureStr.startsWith("n"))
				prevNatureStr="n";
			String currNatureStr = currTerm.nature.toString();
			if(currNatureStr.startsWith("n"))
				currNatureStr="n";
			String prevAndCurrTerm =  prevTerm.word + " / " + prevNatureStr + " " +  currTerm.word + " / " + currNatureStr;
			String orgPrevAndCurrTerm = prevAndCurrTerm;
			
			// Unlike the char-based variant, the pair text is sent with no spaces inserted.
			String nature = chatSession.multisentenceRespond(prevAndCurrTerm);
			if (nature != null && !nature.isEmpty())		// 如果应用AIML匹配到了
			{
				Term t = new Term(prevTerm.word + currTerm.word, Nature.valueOf(nature));	// 添加新词
				// The merged term takes the bot's nature, not the collapsed n used only for
				// matching.
				newTerms.set(newTerms.size() - 1, t);
				Predefine.logger.info("分词后处理");
				Predefine.logger.info("应用规则：" + prevAndCurrTerm + "->" + nature);
				Predefine.logger.info("原始term：" + orgPrevAndCurrTerm);
				Predefine.logger.info("生成term：" + t);
				// currTerm is used up by the merge, so the next term is carried over unpaired
				if (++i < terms.size())
					newTerms.add(currTerm = terms.get(i));
			}
			else
			{
				newTerms.add(currTerm);
			}

			// prevTerm is never the merged term, so merging three words in a row takes another
			// pass in apply.
			prevTerm = currTerm;
		}
		return newTerms;
	}

}
