/*
 * Marks named entities in a sentence by wrapping each entity's characters in a start tag and an
 * end tag. tagNamedEntity runs three taggers in a fixed order: NerMovie, then the movie/food CRF
 * model, then the person/location/organization/time model with its regex rules. It then adds place
 * and time words from the cached segmentation. Every span goes through addOneNamedEntityTag, which
 * drops spans that overlap earlier ones, so earlier sources win. The per-character tag lists are
 * then merged by integrate, rendered into one string, and passed through both post-processing rule
 * sets.
 */
package com.telvevel.enlp.namedentity;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;
import com.telvevel.mllib.crf.tagger.Word;
import com.telvevel.mllib.ner.NerMovie;
import com.telvevel.mllib.ner.NerTagger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class NameEntityRecognizer {
	private static final NerPostProcessUtil1 nerPostProcessUtil1 = new NerPostProcessUtil1();
	private static final NerPostProcessUtil2 nerPostProcessUtil2 = new NerPostProcessUtil2();

	/**
	 * Both CRF taggers are static and are loaded once in the static block below, so every call to
	 * tagNamedEntity shares the same instances.
	 */
	private static final NerTagger nerTagger_PerLocOrgTim = new NerTagger();
	private static final String nerModelPath_PerLocOrgTim = NLPService.Config.NERCRFModelPERLOCORGTIMPath;

	private static final NerTagger nerTagger_MovieFood = new NerTagger();
	private static final String nerModelPath_MovieFood = NLPService.Config.NERCRFModelMOVIEFOODPath;
	
	private static final String NamedEntityStartTagPrefix = NLPService.Config.NamedEntityStartTagPrefix;
	private static final String NamedEntityStartTagSuffix = NLPService.Config.NamedEntityStartTagSuffix;
	private static final String NamedEntityEndTag = NLPService.Config.NamedEntityEndTag;
	/**
	 * The food start tag is built the same way addOneNamedEntityTag builds start tags, so
	 * integrate can swap it in for a location start tag.
	 */
	private static final String NamedEntityFoodStartTag = NamedEntityStartTagPrefix + NLPService.Config.NamedEntityFoodTag + NamedEntityStartTagSuffix;
	
	static {
		// PERLOCORGTIM
		System.out.println("加载NER模型：" + nerModelPath_PerLocOrgTim);
		nerTagger_PerLocOrgTim.loadModel(nerModelPath_PerLocOrgTim);
		// Four time rules are registered under the time tag, from year with optional month and day
		// down to a quantity plus a generic time unit. Each rule is a run of quantity characters
		// followed by a unit, with an optional trailing time-location part.
		String timeRule = NLPService.Config.QuantityRegex + "+" + NLPService.Config.YearUnitRegex +
				"(" + NLPService.Config.QuantityRegex + "+" + NLPService.Config.MonthUnitRegex + ")?" + 
				"(" + NLPService.Config.QuantityRegex + "+" + NLPService.Config.DayUnitRegex + "?)?" +
				NLPService.Config.TimeLocationRegex + "?";
		nerTagger_PerLocOrgTim.loadRules(NLPService.Config.NamedEntityTimeTag, 
				Arrays.asList(Pattern.compile(timeRule)));
		timeRule = NLPService.Config.QuantityRegex + "+" + NLPService.Config.MonthUnitRegex +
				"(" + NLPService.Config.QuantityRegex + "+" + NLPService.Config.DayUnitRegex + "?)?" +
				NLPService.Config.TimeLocationRegex + "?";
		nerTagger_PerLocOrgTim.loadRules(NLPService.Config.NamedEntityTimeTag, 
				Arrays.asList(Pattern.compile(timeRule)));
		timeRule = NLPService.Config.QuantityRegex + "+" + NLPService.Config.DayUnitRegex +
				NLPService.Config.TimeLocationRegex + "?";
		nerTagger_PerLocOrgTim.loadRules(NLPService.Config.NamedEntityTimeTag, 
				Arrays.asList(Pattern.compile(timeRule)));
		timeRule = NLPService.Config.QuantityRegex + "+" +
				NLPService.Config.TimeUnitRegex +
				NLPService.Config.TimeLocationRegex + "?";
		nerTagger_PerLocOrgTim.loadRules(NLPService.Config.NamedEntityTimeTag, 
				Arrays.asList(Pattern.compile(timeRule)));
		
		// A fixed literal pattern is registered under the person tag, so this tagger reports it
		// alongside the model's own output.
		nerTagger_PerLocOrgTim.loadRules(NLPService.Config.NamedEntityPersonTag, 
				Arrays.asList(Pattern.compile("(乐正|司徒)(小红)")));
				
		// MOVIE_FOOD
		System.out.println("加载NER模型："+ nerModelPath_MovieFood);
		nerTagger_MovieFood.loadModel(nerModelPath_MovieFood);

		System.out.println("加载NER模型完成");
	}
	
	/**
	 * Maps a person code to its person constant; null and any unrecognised code both give
	 * PersonOther.
	 */
	public static final String convertPersonNum2String(String num) {
		if (num == null) {
			return NLPService.Config.PersonOther;
		}
		if (num.equals(NLPService.Config.PersonINum)) {
			return NLPService.Config.PersonI;
		} else if (num.equals(NLPService.Config.PersonYouNum)) {
			return NLPService.Config.PersonYou;
		} else if (num.equals(NLPService.Config.PersonHeNum)) {
			return NLPService.Config.PersonHe;
		} else {
			return NLPService.Config.PersonOther;
		}
	}
	
	public static String tagNamedEntity(String sentence) {
		try {
			// The segmenter and all taggers see the same space-padded string, so their offsets
			// agree with the tag-list indices; the trim in generateNamedEntityStr removes the
			// space again.
			String orgSentence = " " + sentence;
			Set<Integer> taggedPosSet = new HashSet<Integer>();
			List<String> startTagList = new ArrayList<String>();
			List<String> endTagList = new ArrayList<String>();
			// Gives one empty slot per character: startTagList[i] is inserted before character i
			// and endTagList[i] after it.
			for (int i = 0; i < orgSentence.length(); i++) {
				startTagList.add("");
				endTagList.add("");
			}
			SegmentResult segmentResult = SegmentCache.getSegment(orgSentence);
			// Spans from the three taggers below are kept only if both of their ends fall on these
			// word boundaries.
			Set<Integer> segmentPosSet = getSegmentPosSet(segmentResult);
			// MOVIE
			Map<Integer, List<Word>> actualWords = NerMovie.tag(orgSentence);
			// Movie spans are added first and so take precedence, because any later span that
			// overlaps positions already in taggedPosSet is dropped.
			for (Map.Entry<Integer, List<Word>> entry : actualWords.entrySet()) {
				List<Word> words = entry.getValue();
				for (Word word : words) {
					int left = word.getLeft();
					int right = word.getRight();
					String type = word.getPos();
					
					addOneNamedEntityTag(left, right, type, taggedPosSet, startTagList, endTagList, segmentPosSet);
				}
			}
			// MOVIE_FOOD
			actualWords = nerTagger_MovieFood.tag(orgSentence);
			for (Map.Entry<Integer, List<Word>> entry : actualWords.entrySet()) {
				List<Word> words = entry.getValue();
				for (Word word : words) {
					int left = word.getLeft();
					int right = word.getRight();
					String type = word.getPos();
					
					addOneNamedEntityTag(left, right, type, taggedPosSet, startTagList, endTagList, segmentPosSet);
				}
			}
			// PERLOCORGTIM
			actualWords = nerTagger_PerLocOrgTim.tag(orgSentence);
			for (Map.Entry<Integer, List<Word>> entry : actualWords.entrySet()) {
				List<Word> words = entry.getValue();
				for (Word word : words) {
					int left = word.getLeft();
					int right = word.getRight();
					String type = word.getPos();
					
					addOneNamedEntityTag(left, right, type, taggedPosSet, startTagList, endTagList, segmentPosSet);
				}
			}
			
			// Segmentation-based locations and times are added last and skip the boundary check,
			// so they only fill positions that no tagger claimed.
			appendNamedEntity(orgSentence, startTagList, endTagList, taggedPosSet);
			// integrate must run before rendering, because it edits the tag lists in place.
			integrate(startTagList, endTagList);
			String namedEntityStr = generateNamedEntityStr(orgSentence, startTagList, endTagList);
			// The second post-processor gets the unpadded sentence, which it segments again and
			// aligns with the tagged string.
			namedEntityStr = nerPostProcessUtil2.apply(namedEntityStr, sentence);
			namedEntityStr = nerPostProcessUtil1.apply(namedEntityStr);
			// Collapses a run of two or more start tags into one start tag, which keeps the last
			// tag of the run because that is what group 1 holds. It also collapses a run of end
			// tags into a single end tag.
			if (namedEntityStr.contains("<END><END>")) {
				namedEntityStr = namedEntityStr.replaceAll("(<START\\:[A-Z]*?>){2,}", "$1");
				namedEntityStr = namedEntityStr.replaceAll("(<END>){2,}", "<END>");
			}
			return namedEntityStr;
		} catch (Exception e) {
			System.out.println("tagNamedEntity exception:" + sentence);
			e.printStackTrace();
			return sentence;
		}
	}
	
	/**
	 * Boundaries are running sums of word lengths. Words of lengths 1, 2, 2 give {0, 1, 3, 5},
	 * which matches real offsets only if the word list covers the sentence contiguously from 0.
	 */
	private static Set<Integer> getSegmentPosSet(SegmentResult segmentResult) {
		Set<Integer> posSet = new HashSet<Integer>();
		// 收集分词边界位置（词首及每个词的结尾之后）
		int pos = 0;
		posSet.add(pos);
		for (EWord w : segmentResult.wordList){
			pos += w.word.length();
			posSet.add(pos);
		}
		return posSet;
	}
	
	private static void appendNamedEntity(String orgSentence, List<String> startTagList, 
			List<String> endTagList, Set<Integer> taggedPosSet) {
		// 将一部分分词结果加入命名实体
		SegmentResult segmentResult = SegmentCache.getSegment(orgSentence);
		for (EWord ew : segmentResult.wordList) {
			// Any nature starting with "ns" counts as a place, but only the exact nature "t"
			// counts as a time. The right end is inclusive, offset+length-1.
			if (ew.nature.toString().startsWith("ns")) {
				addOneNamedEntityTag(ew.offset, ew.offset+ew.word.length()-1, 
						NLPService.Config.NamedEntityLocationTag, taggedPosSet, 
						startTagList, endTagList, null);
			}
			if (ew.nature.toString().equals("t")) {
				addOneNamedEntityTag(ew.offset, ew.offset+ew.word.length()-1, 
						NLPService.Config.NamedEntityTimeTag, taggedPosSet, 
						startTagList, endTagList, null);
			}
		}
	}
	
	private static String generateNamedEntityStr(String orgSentence, List<String> startTagList, List<String> endTagList) {
		String target = "";
		// Both lists hold exactly orgSentence.length() entries, as set up in tagNamedEntity.
		for (int i = 0; i < orgSentence.length(); i++) {
			String startTag = startTagList.get(i);
			String endTag = endTagList.get(i);
			if (!startTag.isEmpty()) {
				target += startTag;
			}
			target += orgSentence.charAt(i);
			if (!endTag.isEmpty()) {
				target += endTag;
			}
		}
		return target.trim();
	}
	
	/**
	 * Merges an entity ending at i with one starting at i+1. Time followed by time, or location
	 * followed by location, becomes one span. Location followed by food becomes one food span.
	 * currentTag is the latest non-empty start tag at or before i, so after a merge it still names
	 * the first span and chains keep merging.
	 */
	private static void integrate(List<String> startTagList, List<String> endTagList) {
		String currentTag = "";
		String endTag;
		int currentTagId = 0;
		// The loop stops at size-2 so that index i+1 is always valid.
		for (int i = 0; i < endTagList.size() - 1; i++) {
			if (!startTagList.get(i).isEmpty()) {
				currentTag = startTagList.get(i);
				currentTagId = i;
			}
			endTag = endTagList.get(i);
			if (!endTag.isEmpty() && startTagList.get(i + 1).contains(NLPService.Config.NamedEntityTimeTag)
					&& currentTag.contains(NLPService.Config.NamedEntityTimeTag)) {	// 合并几个时间标记
				startTagList.set(i + 1, "");
				endTagList.set(i, "");
			}
			if (!endTag.isEmpty() && startTagList.get(i + 1).contains(NLPService.Config.NamedEntityLocationTag)
					&& currentTag.contains(NLPService.Config.NamedEntityLocationTag)) {	// 合并相邻的地名标记
				startTagList.set(i + 1, "");
				endTagList.set(i, "");
			}
			// For example, with LOC on 1..2 and FOOD on 3..4, the end tag at 2 and the start tag
			// at 3 are cleared and slot 1 becomes the food start tag, leaving one FOOD span over
			// 1..4.
			if (!endTag.isEmpty() && startTagList.get(i + 1).contains(NLPService.Config.NamedEntityFoodTag)
					&& currentTag.contains(NLPService.Config.NamedEntityLocationTag)) {
				startTagList.set(i + 1, "");
				endTagList.set(i, "");
				// 替换当前起始标记（LOC->FOO）
				startTagList.set(currentTagId, NamedEntityFoodStartTag);
			}
		}
	}
	
	/**
	 * Records one entity over the inclusive range left..right. A null segmentPosSet turns off the
	 * word-boundary check.
	 */
	private static void addOneNamedEntityTag(int left, int right, String entityTag, Set<Integer> taggedPosSet, 
			List<String> startTagList, List<String> endTagList, Set<Integer> segmentPosSet) {
		if (segmentPosSet != null) {
			// For a span 3..5, positions 3 and 6 must both be boundaries; otherwise the span would
			// cut through a word and is ignored.
			if (!segmentPosSet.contains(left) || !segmentPosSet.contains(right + 1)) {
				return;
			}
		}
		Set<Integer> toTagPosSet = new HashSet<Integer>();
		for (int i = left; i <= right; i++) {
			toTagPosSet.add(i);
		}
		// 检测toTagPosSet是否和标注过的区域有交集，如果有，则返回
		Set<Integer> overlapSet = new HashSet<Integer>(toTagPosSet);
		overlapSet.retainAll(taggedPosSet);
		if (!overlapSet.isEmpty()) {
			return;
		}
		// 打标记
		startTagList.set(left, NamedEntityStartTagPrefix + entityTag + NamedEntityStartTagSuffix);
		endTagList.set(right, NamedEntityEndTag);
		taggedPosSet.addAll(toTagPosSet);
	}
	
}
