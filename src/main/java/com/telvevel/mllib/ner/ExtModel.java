/*
 * Pairs a CRF Model with a map from feature column index to extractor name. getExtractorList
 * rebuilds the Extractor objects in column order. tag runs the CRF on a feature table and turns
 * the resulting tag array into words through Util.getWords.
 */
package com.telvevel.mllib.ner;

import com.telvevel.mllib.crf.Model;
import com.telvevel.mllib.crf.tagger.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtModel {
	private Model crf;
	private Map<Integer, String> extractors;
	public Model getCrf() {
		return crf;
	}
	public void setCrf(Model crf) {
		this.crf = crf;
	}
	public Map<Integer, String> getExtractors() {
		return extractors;
	}
	public List<Extractor> getExtractorList() {
		List<Extractor> list = new ArrayList<Extractor>();
		// Looks up keys 0 to size-1 in turn, so the map's keys must be exactly those column
		// indices.
		for(int i = 0; i < extractors.size(); i++) {
			list.add(ExtractorType.getExtractor(extractors.get(i)));
		}
		
		return list;
	}
	public void setExtractors(Map<Integer, String> extractors) {
		this.extractors = extractors;
	}
	
	public Map<Integer, Word> tag(List<List<String>> extTable) {

		String[] tags = getCrf().tag(extTable);
		return Util.getWords(tags);
	}
}
