/*
 * Person analyser backed by a maximum-entropy model loaded from a file at construction; prediction
 * turns the text into string features and returns the model's top label. testTrain builds a model
 * offline. loadData splits tab-separated lines into train and test sets. trainModel normalizes
 * each text, derives its label and features, and persists the model. testModelWithParsing reloads
 * that file and prints precision. extractFeatures is shared by training, testing and prediction,
 * so changing it requires retraining.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.segment.cache.SegmentCache;
import com.telvevel.nlp.ml.maxent.EventsIndexer;
import com.telvevel.nlp.ml.maxent.MaxentModel;
import com.telvevel.nlp.ml.maxent.MaxentModelTrainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 基于最大熵模型的人称分析器
 */
public class PersonMMModel extends Person {
	private MaxentModel model = new MaxentModel();
	
	public PersonMMModel(String modelPath) {
		load(modelPath);
	}
	
	/**
	 * A load failure is only printed, so the object is still built with the model left as
	 * constructed.
	 */
	private void load(String modelPath){
		try{
			System.out.println("加载人称模型："+ modelPath);
			model.load(new FileInputStream(modelPath));
			System.out.println("加载人称模型完成："+ modelPath);
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("加载人称模型错误："+ modelPath);
		}		
	}
	
	@Override
	protected String getMainAndObjectPP(String normalizedSentence) {
		try {
			// Any exception in feature extraction or prediction is printed with the sentence and
			// yields null.
			String[] fa = extractFeatures(normalizedSentence);
			return model.predict(fa);
		} catch (Exception e) {
			System.out.println("出现错误的句子："+ normalizedSentence);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 训练并测试模型
	 */
	public void testTrain(String dataFilePath, String modelFilePath) throws Exception{
		File datafile = new File(dataFilePath);
		
		// Returns silently when the data file does not exist; the model file is created or overwritten.
		if(!datafile.exists()){
			return;
		}		
		List<String> trainSet = new ArrayList<String>();
		List<String> testSet = new ArrayList<String>();
		
		//loading
		System.out.println("load data for training and testing");
		loadData(dataFilePath, trainSet, testSet);
		
		//training
		trainModel(modelFilePath, trainSet);
		// t1 is taken after training, so the printed time covers only the three evaluations.
		long t1 = System.currentTimeMillis();
		
		
		List<String> all = new ArrayList<String>();
		all.addAll(trainSet);
		all.addAll(testSet);
		
		//evaluation with parse
		System.out.print("on test set:");
		testModelWithParsing(modelFilePath, testSet);
		System.out.print("on train set:");
		testModelWithParsing(modelFilePath, trainSet);
		System.out.print("on all  set:");
		testModelWithParsing(modelFilePath, all);
		System.out.println("time used: "+(System.currentTimeMillis()-t1));
	}
	
	private void loadData(String fn, List<String> trainSet, List<String> testSet) throws IOException{
		// 这里训练数据文件的格式是每一行一个数据，由 \t 分割三列，第一列是待预测的文本内容，后两列是标签
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fn)));
		String line = null;
		// 每5行取1行作测试数据，其余作训练数据
		int cnt = 0;
		// Lines without exactly three tab columns are skipped before counting. split drops
		// trailing empty fields, so a line whose last column is empty is skipped too.
		while ((line = reader.readLine()) != null) {
			String[] arr = line.split("\t");
			if (arr.length != 3)
				continue;

			// cnt counts only kept lines. The 1st, 6th, 11th and so on (mod 0) go to the test set,
			// and the other four of every five go to training.
			int mod = cnt++ % 5;
			// Progress is printed after every 1000 kept lines, since cnt has already been
			// incremented.
			if (cnt % 1000 == 0) {
				System.out.println("load "+cnt+" line");
			}

			if (mod != 0) {
				trainSet.add(line);
			} else {
				testSet.add(line);
			}

		}

		reader.close();
	}
	
	private void trainModel(String modelFilePath, List<String> data) throws Exception{
		EventsIndexer dataIndexer = new EventsIndexer();
		
		for (String line : data) {
			String arr[] = line.split("\t");
			String txt = arr[0].trim();
			txt = normalize(txt); //normalize
			// Only the first character of each trimmed label column is used, so columns "1abc" and
			// "2" give "1", the connector, then "2". A blank column throws
			// StringIndexOutOfBoundsException here.
			String mainPP = (arr[1].trim()).charAt(0)+"";
			String objectPP = (arr[2].trim()).charAt(0)+"";
			String label = mainPP+NLPService.Config.PersonSubjectObjectNumConnector+objectPP;
			String[] fa = extractFeatures(txt);

			dataIndexer.addEvent(fa, label);
		}

		dataIndexer.mergeAndSort();

		MaxentModelTrainer trainer = new MaxentModelTrainer();
		trainer.setMaxIterations(10000);
		trainer.train(dataIndexer);

		MaxentModel model = trainer.getModel();
		// Only the file is written; the instance's model field is not replaced, so prediction
		// keeps using what was loaded at construction.
		model.persist(modelFilePath);
	}
	
	protected String[] extractFeatures(String txt) throws Exception{
		ArrayList<String> features = new ArrayList<String>();
		
		// One fixed character is added at each end so the bigrams also cover the text's start and
		// end. Text "ab" gives three bigrams: start+a, ab and b+end.
		String paddedTxt = (char) 385 + txt + (char) 203;
		for (int i = 0; i < paddedTxt.length() - 1; i++) {
			features.add("0:" + paddedTxt.charAt(i) + "" + paddedTxt.charAt(i+1));
		}
		
		// Features 1 to 10 are short character n-grams taken from fixed offsets at the start and
		// end of the text. Each group is guarded by the text length so every charAt stays in
		// range.
		if(txt.length()>1){
			features.add("1:" + txt.charAt(0) + "" + paddedTxt.charAt(1));
			features.add("2:" + txt.charAt(txt.length()-2) + "" + paddedTxt.charAt(txt.length()-1));
		}
		
		if(txt.length()>2){
			features.add("3:" + txt.charAt(0) + "" + paddedTxt.charAt(1) + "" + paddedTxt.charAt(2));
			features.add("4:" + txt.charAt(txt.length()-3) + "" + txt.charAt(txt.length()-2) + "" + paddedTxt.charAt(txt.length()-1));
			features.add("5:" + txt.charAt(1) + "" + paddedTxt.charAt(2));
			features.add("6:" + txt.charAt(txt.length()-3) + "" + paddedTxt.charAt(txt.length()-2));
		}
		
		if(txt.length()>3){
			features.add("7:" + txt.charAt(1) + "" + paddedTxt.charAt(2) + "" + paddedTxt.charAt(3));
			features.add("8:" + txt.charAt(txt.length()-4) + "" + txt.charAt(txt.length()-3) + "" + paddedTxt.charAt(txt.length()-2));
			features.add("9:" + txt.charAt(2) + "" + paddedTxt.charAt(3));
			features.add("10:" + txt.charAt(txt.length()-4) + "" + paddedTxt.charAt(txt.length()-3));
		}
		

		// Words are collected in a set, so features 11 to 13 record only presence, and feature 13
		// is added at most once.
		SegmentResult segmentResult = SegmentCache.getSegment(txt);
		Set<String> words = new HashSet<String>();
		for(EWord ew : segmentResult.wordList){
			words.add(ew.word);
		}
		
		if(words.contains(NLPService.Config.PersonWordBei)){
			features.add("11:" + NLPService.Config.PersonWordBei);
		}
		
		if(words.contains(NLPService.Config.PersonWordBa)){
			features.add("12:" + NLPService.Config.PersonWordBa);
		}
		
		for(String word : NLPService.Config.PersonWordGenArray){
			if(words.contains(word)){
				features.add("13:" + NLPService.Config.PersonWordGen);
				break;
			}
		}
		
		// The pronoun sets are rebuilt from configuration on every call.
		Set<String> youSet = new HashSet<String>();
		for(String word : NLPService.Config.PersonWordYouArray){
			youSet.add(word);
		}
		Set<String> mySet = new HashSet<String>();
		for(String word : NLPService.Config.PersonWordIArray){
			mySet.add(word);
		}
		Set<String> heSet = new HashSet<String>();
		for(String word : NLPService.Config.PersonWordHeArray){
			heSet.add(word);
		}
		
		features.add("14:" + getPosRel(segmentResult, youSet));
		features.add("15:" + getPosRel(segmentResult, mySet));
		features.add("16:" + getPosRel(segmentResult, heSet));
		
		/**
		 * 字符特征
		 */
		for (int i = 0; i < txt.length(); i++) {
			features.add("17:" + txt.charAt(i) + " ");
		}
		
		/**
		 * 词性特征
		 */
		for (EWord ew : segmentResult.wordList) {
			// Each word is paired with the first character of its nature.
			features.add("18:" + ew.word + " " + ew.nature.firstChar() + " ");
		}
		
		// Characters at even indexes become feature 19 and odd ones feature 20, so "abc" gives
		// 19:a, 20:b, 19:c.
		for (int i = 0; i < txt.length(); i++) {
			if (i % 2 == 0) {
				features.add("19:" + txt.charAt(i) + " ");
			} else {
				features.add("20:" + txt.charAt(i) + " ");
			}
		}
		
		/**
		 * 词性特征
		 */
		for (int i = 0; i < segmentResult.wordList.size(); i++) {
			EWord ew = segmentResult.wordList.get(i);
			// Words alternate between features 21 and 22 by their position in the segmentation.
			if (i % 2 == 0) {
				features.add("21:" + ew.word + " " + ew.nature.firstChar() + " ");
			} else {
				features.add("22:" + ew.word + " " + ew.nature.firstChar() + " ");
			}
		}
		
		String fa[] = new String[features.size()];
		for (int k = 0; k < features.size(); k++) {
			fa[k] = features.get(k);
		}
		
		return fa;
	}

	/**
	 * Returns 1 only when the first segmented word is in strSet; an empty word list or any other
	 * first word gives 2.
	 */
	protected int getPosRel(SegmentResult segmentResult, Set<String> strSet){
		if(segmentResult.wordList.isEmpty()){
			return 2;
		}
		String word = segmentResult.wordList.get(0).word;
		if(strSet.contains(word)){
			return 1;
		}
		return 2;
	}
	
	/**
	 * Uses a separate model instance loaded from the file, so the scores reflect the file just
	 * written rather than the field. Only precision, correct labels over non-null predictions, is
	 * printed.
	 */
	private void testModelWithParsing(String modelFilePath, List<String> data) throws Exception{
		MaxentModel model2 = new MaxentModel();
		model2.load(new FileInputStream(modelFilePath));

		FMeasure evaluator = new FMeasure();
		for(String line : data){
			String[] arr = line.split("\t");
			if (arr.length != 3)
				continue;

			String txt = arr[0].trim();
			txt = normalize(txt); //normalize
			// Text and labels are prepared as in training: only the first character of each label
			// column is kept.
			String mainPP = (arr[1].trim()).charAt(0)+"";
			String objectPP = (arr[2].trim()).charAt(0)+"";
			String label = mainPP+NLPService.Config.PersonSubjectObjectNumConnector+objectPP;
			
			String[] fa = extractFeatures(txt);
			String predictLabel = model2.predict(fa);
			evaluator.updateScores(label, predictLabel);
		}
		System.out.println("the precision: "+evaluator.getPrecision());
	}
}
