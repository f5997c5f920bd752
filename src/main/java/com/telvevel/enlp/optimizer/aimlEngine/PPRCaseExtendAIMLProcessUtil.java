/*
 * Asks an AIML bot for a person label of a sentence. Each word from the cached segmentation is
 * wrapped in coarse part-of-speech tags, and spaces are inserted and collapsed. The first token of
 * the bot's reply is returned, and all calls share the chat session built in the constructor.
 */
package com.telvevel.enlp.optimizer.aimlEngine;

import com.telvevel.aimlEngine.AbstractAIMLEngine;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;

import org.alicebot.ab.Bot;
import org.alicebot.ab.Chat;

public class PPRCaseExtendAIMLProcessUtil extends AbstractAIMLEngine {

	public PPRCaseExtendAIMLProcessUtil(String path) {
		super(path);
		templateBot = new Bot("PPRCaseExtendPostProcessBot", aiml_path);
		System.out.println("人称case扩展后处理工具AIML："+ templateBot.aiml_path);
		chatSession = new Chat(templateBot);
	}
	
	public String apply(String sentence){
		if(sentence==null || sentence.isEmpty()){
			return null;
		}
		SegmentResult segmentResult = SegmentCache.getSegment(sentence); 
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < segmentResult.wordList.size(); i++) {
			EWord ew = segmentResult.wordList.get(i);
			// A nature starting with a, n or v collapses to that letter, so "vn" becomes "v" and
			// the item reads "(v) word (/v) ". Any other nature is kept whole.
			String nature = ew.nature.toString();
			if(nature.startsWith("a")){
				nature = "a";
			}else if(nature.startsWith("n")){
				nature = "n";
			}else if(nature.startsWith("v")){
				nature = "v";
			}
			sb.append("("+ nature +") "+ ew.word +" (/"+ nature +") ");
		}
		String textWithSpace = insertSpace2Chinese(sb.toString().trim());
		textWithSpace = textWithSpace.replaceAll("\\s+", " ");
		String main2ObjectPPR = chatSession.multisentenceRespond(textWithSpace);
		return main2ObjectPPR.split(" ")[0].trim();
	}
}
