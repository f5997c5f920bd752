/*
 * Asks an AIML bot for a sentence type. The cached segmentation is rendered as "word
 * <pos>tag</pos> " items, spaced and sent through the chat session built in the constructor. The
 * first space-separated token of the reply is returned.
 */
package com.telvevel.enlp.optimizer.aimlEngine;

import com.telvevel.aimlEngine.AbstractAIMLEngine;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;

import org.alicebot.ab.Bot;
import org.alicebot.ab.Chat;

/**
 *句子类型识别后处理AIML引擎
 */
public class SentenceTypePostProcessUtil extends AbstractAIMLEngine {

	public SentenceTypePostProcessUtil(String path) {
		super(path);
		templateBot = new Bot("SentenceTypePostProcessBot", aiml_path);
		System.out.println("使用句子类型后处理AIML："+ templateBot.aiml_path);
		chatSession = new Chat(templateBot);
	}
	
	public String apply(String sentence){
		SegmentResult segmentResult = SegmentCache.getSegment(sentence);
		StringBuilder ss = new StringBuilder();
		for(EWord t : segmentResult.wordList){
			ss.append(t.word);
			ss.append(" <pos>");
			// Adjective, noun and verb subtypes are reduced to their first letter; any other
			// nature is written in full.
			if(t.nature.toString().startsWith("a")){
				ss.append("a");
			}else if(t.nature.toString().startsWith("n")){
				ss.append("n");
			}else if(t.nature.toString().startsWith("v")){
				ss.append("v");
			}else{
				ss.append(t.nature.toString());
			}
			ss.append("</pos> ");
		}
		String textWithSpace = insertSpace2Chinese(ss.toString());
		String type = chatSession.multisentenceRespond(textWithSpace);
		return type.split(" ")[0].trim();
	}
}
