/*
 * Adjusts keyword levels from an AIML bot's reading of the sentence. The constructor builds the
 * bot from the inherited path and one chat session that every apply call reuses. apply spaces the
 * text, turns configured punctuation into " , ", and parses the bot's slash-separated reply.
 */
package com.telvevel.enlp.optimizer.aimlEngine;

import com.telvevel.aimlEngine.AbstractAIMLEngine;
import com.telvevel.enlp.EKeyword;
import com.telvevel.enlp.NLPService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alicebot.ab.Bot;
import org.alicebot.ab.Chat;

/**
 *关键词识别后处理AIML引擎
 */
public class KeywordPostProcessUtil extends AbstractAIMLEngine {

	public KeywordPostProcessUtil(String path) {
		super(path);
		templateBot = new Bot("KeywordPostProcessBot", aiml_path);
		System.out.println("使用关键词后处理AIML："+ templateBot.aiml_path);
		chatSession = new Chat(templateBot);
	}

	public List<EKeyword> apply(List<EKeyword> terms, String text){
		if(terms==null || terms.size()<1){
			return terms;
		}
		String textWithSpace = insertSpace2Chinese(text);
		textWithSpace = textWithSpace.replaceAll(NLPService.Config.KeywordPostPunc2Comma, " , ");
		String newKeywordsString = chatSession.multisentenceRespond(textWithSpace);
		if(newKeywordsString==null || newKeywordsString.isEmpty()){
			return terms;
		}
		// A reply such as "+x/-y/z" puts x and z in the level-1 set and y in the level-0 set.
		String newKeywords[] = newKeywordsString.split("/");
		Set<String> level1Set = new HashSet<String>();
		Set<String> level0Set = new HashSet<String>();
		
		//读取关键词提取重大或不重要集合
		for(String nk : newKeywords){
			if(nk.startsWith("+")){
				level1Set.add(nk.replaceFirst("\\+", ""));
			}else if(nk.startsWith("-")){
				level0Set.add(nk.replaceFirst("\\-", ""));
			}else{				//TODO 对于invalid数据处理，确认AIML输出目标词的格式
				level1Set.add(nk);
			}
		}
		
		//更新关键词提取结果
		for(EKeyword t : terms){
			// A word in both sets gets level 1 because that test runs first. Terms that match
			// neither set keep their level, and the list is changed in place.
			if(level1Set.contains(t.word)){
				t.level = 1;
			}else if(level0Set.contains(t.word)){
				t.level = 0;
			}
		}
		return terms;
	}
}
