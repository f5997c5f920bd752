/*
 * Reads tab-separated sentence blocks, each ended by a blank line, and rebuilds Sentence objects
 * from the id, word, POS, head and relation columns. main calls trainModel, which pairs
 * FeatureExtractor features with each word's label in an EventsIndexer, trains a MaxentModel and
 * writes it to model_file. The test methods load that model, run KeywordDetector over each test
 * sentence, and print exact and binary precision, so a model must be trained before they run.
 */
package com.telvevel.nlp.keyword;

import com.telvevel.nlp.GetParseFun;
import com.telvevel.nlp.KeyWordExtractMaxent;
import com.telvevel.nlp.data.Sentence;
import com.telvevel.nlp.data.Word;
import com.telvevel.nlp.ml.maxent.EventsIndexer;
import com.telvevel.nlp.ml.maxent.MaxentModel;
import com.telvevel.nlp.ml.maxent.MaxentModelTrainer;
import com.hankcs.hanlp.corpus.dependency.CoNll.CoNLLSentence;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class KeywordClassifierTrainer {
	String trainFile = "data/models/qa.train";
	String testFile = "data/models/qa.test";
	String model_file = "data/models/KWCM_20160428.model";
	FeatureExtractor featureExtractor = new FeatureExtractor();
	public static GetParseFun testParseFun = new GetParseFun();

	/**
	 * Trains the keyword model from trainFile into model_file.
	 */
	public static void main(String[] args) throws Exception {
		new KeywordClassifierTrainer().trainModel();
	}

	/**
	 * Runs only the parser-backed evaluation and times it in milliseconds.
	 */
	@Test
	public void testTrain() throws Exception {
		long t1 = System.currentTimeMillis();
		testModelWithParsing();
		System.out.println("time used: " + (System.currentTimeMillis() - t1));
	}

	private void testModelWithParsing() throws Exception {
		MaxentModel model = new MaxentModel();
		model.load(new FileInputStream(model_file));
		KeywordDetector detector = new KeywordDetector(model);

		FMeasure evaluator = new FMeasure();
		FMeasure binaryEvaluator = new FMeasure();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(testFile)));
		String line = null;
		List<String> tags = new ArrayList<String>();
		List<String> aSentence = new ArrayList<String>();
		// A sentence is scored only when a blank line follows it, so the last block in the file
		// needs a trailing blank line to be counted.
		while ((line = reader.readLine()) != null) {
			// blank line means a sentence ends
			if (line.isEmpty()) {
				Sentence sentence = toSentenceIfParsed(aSentence);
				System.out.println(sentence.getSegedTxt());
				detector.detect(sentence);
				// tags and aSentence grow together, one entry per word line, so index i matches
				// word i of the rebuilt sentence.
				for (int i = 0; i < tags.size(); i++) {
					Word word = sentence.getWord(i);
					String tag = tags.get(i);
					// The text form of the level value is compared with the file's tag as a
					// string, for example "2" against "2".
					String label = word.getKeyWordLevel().getValue() + "";
					System.out.println(tag + " -> " + label + " , " + word.getSegword());
					// The file's tag goes in as expect and the model's label as prediction.
					evaluator.updateScores(tag, label);
					//here we calculate the binary precision!!!
					String binaryLabel = toBinary(label);
					String binaryTag = toBinary(tag);
					binaryEvaluator.updateScores(binaryTag, binaryLabel);
				}
				aSentence.clear();
				tags.clear();
				continue;
			}
			// each line: label<TAB>id word pos head relation
			String[] arr = line.split("\t");
			// arr[1] holds everything after the first tab ("id word pos head relation") as one
			// string, and toSentence later splits it on whitespace; a line with no tab throws
			// ArrayIndexOutOfBoundsException.
			String txt = arr[1].trim();
			String label = arr[0].trim();
			aSentence.add(txt);
			tags.add(label);			
		}
		reader.close();
		// Every tag and label here is non-null, so expected and predicted always grow together,
		// and precision equals recall.
		System.out.println("the precision: " + evaluator.getPrecision());
		System.out.println("the precision for binary: " + binaryEvaluator.getPrecision());
	}
	
	/**
	 * Same scoring loop as testModelWithParsing, but sentences come only from the file columns and
	 * the parser is not called.
	 */
	private void testModelLocal() throws IOException, FileNotFoundException {
		MaxentModel model = new MaxentModel();
		model.load(new FileInputStream(model_file));
		KeywordDetector detector = new KeywordDetector(model);
		FMeasure evaluator = new FMeasure();
		FMeasure binaryEvaluator = new FMeasure();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(testFile)));
		String line = null;
		List<String> tags = new ArrayList<String>();
		List<String> aSentence = new ArrayList<String>();
		while ((line = reader.readLine()) != null) {
			// blank line means a sentence ends
			if (line.isEmpty()) {
				Sentence sentence = toSentence(aSentence);
				System.out.println(sentence.getSegedTxt());
				detector.detect(sentence);
				for (int i = 0; i < tags.size(); i++) {
					Word word = sentence.getWord(i);
					String tag = tags.get(i);
					String label = word.getKeyWordLevel().getValue() + "";
					System.out.println(tag + " -> " + label + " , " + word.getSegword());
					evaluator.updateScores(tag, label);
					//here we calculate the binary precision!!!
					String binaryLabel = toBinary(label);
					String binaryTag = toBinary(tag);
					binaryEvaluator.updateScores(binaryTag, binaryLabel);
				}
				aSentence.clear();
				tags.clear();
				continue;
			}
			// each line: label<TAB>id word pos head relation
			String[] arr = line.split("\t");
			String txt = arr[1].trim();
			String label = arr[0].trim();
			aSentence.add(txt);
			tags.add(label);			
		}
		reader.close();
		System.out.println("the precision: " + evaluator.getPrecision());
		System.out.println("the precision for binary: " + binaryEvaluator.getPrecision());
	}

	/**
	 * Collapses levels to keyword or non-keyword, so tags "1", "2" and "3" all become "1" and only
	 * "0" stays "0".
	 */
	private String toBinary(String label) {
		if (!label.equals("0"))
			return "1";
		return label;
	}

	/**
	 * Same block reading as the test methods, but each word yields one (features, label) event for
	 * maximum-entropy training.
	 */
	private void trainModel() throws FileNotFoundException, IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(trainFile)));
		String line = null;
		EventsIndexer dataIndexer = new EventsIndexer();
		List<String> tags = new ArrayList<String>();
		List<String> aSentence = new ArrayList<String>();
		while ((line = reader.readLine()) != null) {
			// blank line means a sentence ends
			if (line.isEmpty()) {
				// toSentence clears aSentence itself, which is why only tags is cleared below.
				Sentence sentence = toSentence(aSentence);
				for (int i = 0; i < sentence.getWordCount(); i++) {
					String label = tags.get(i);
					String[] features = featureExtractor.generateFeatures(sentence.getWord(i));
					dataIndexer.addEvent(features, label);
				}
				tags.clear();
				continue;
			}
			// each line: label<TAB>id word pos head relation
			String[] arr = line.split("\t");
			String txt = arr[1].trim();
			String label = arr[0].trim();
			aSentence.add(txt);
			tags.add(label);			
		}
		reader.close();
		dataIndexer.mergeAndSort();
		MaxentModelTrainer trainer = new MaxentModelTrainer();
		// Caps training at 10000 iterations.
		trainer.setMaxIterations(10000);
		trainer.train(dataIndexer);
		MaxentModel model = trainer.getModel();
		// Overwrites the model file that the test methods load.
		model.persist(model_file);
	}

	/**
	 * Each stored line splits into [id, word, pos, head, relation]. The id column is ignored, so a
	 * word's index is its position in the list. FeatureExtractor writes "/" for blank words, which
	 * keeps the column count at five. A non-integer head throws NumberFormatException.
	 */
	private Sentence toSentence(List<String> aSentence) {
		String[][] words = new String[aSentence.size()][];
		List<String> tokens = new ArrayList<String>();
		for (int i = 0; i < words.length; i++) {
			String line = aSentence.get(i);
			words[i] = line.split("\\s+");
			tokens.add(words[i][1]);
		}
		Sentence sentence = new Sentence(tokens);
		for (int i = 0; i < words.length; i++) {
			sentence.setPosTag(i, words[i][2]);
			sentence.setHead(i, Integer.parseInt(words[i][3]));
			sentence.setHeadRelation(i, words[i][4]);
		}
		// Empties the caller's list as a side effect.
		aSentence.clear();
		return sentence;
		
	}

	/**
	 * The words are joined with no separator and sent to GetParseFun.testSegAndParse, but the
	 * result only acts as a null check. When it is null, the sentence keeps its tokens with no
	 * POS, head or relation set. Otherwise those come from the file columns, as in toSentence.
	 */
	private Sentence toSentenceIfParsed(List<String> aSentence) throws Exception {
		String[][] words = new String[aSentence.size()][];
		List<String> tokens = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < words.length; i++) {
			String line = aSentence.get(i);
			words[i] = line.split("\\s+");
			sb.append(words[i][1]);
			tokens.add(words[i][1]);
		}
		Sentence sentence = new Sentence(tokens);
		CoNLLSentence parse = GetParseFun.testSegAndParse(sb.toString());
		
		if (parse!=null){
			for (int i = 0; i < words.length; i++) {
				sentence.setPosTag(i, words[i][2]);
				sentence.setHead(i, Integer.parseInt(words[i][3]));
				sentence.setHeadRelation(i, words[i][4]);
			}
		}
		aSentence.clear();
		return sentence;
	}

}
