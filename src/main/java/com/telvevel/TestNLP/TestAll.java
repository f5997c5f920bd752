/*
 * Runs a regression pass over the NLP service. main initialises the service and stops unless its
 * self-check passes, then calls each test method in a fixed order. Every test reads lines of the
 * form sentence, tab, expected result from a file under baseDir. It skips malformed lines and,
 * while ignoreP2 is set, lines that start with the P2 tag, sends each remaining sentence to one
 * NLPService call, and compares the rendered result with the expected column. Mismatches go to a
 * report file under baseDir/output, and each test prints the line count, average milliseconds per
 * counted sentence, average sentence length and error count.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.EKeyword;
import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.dictionary.ThirdPartyCustomDictionaryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Holds no instance state; main creates one instance only to call the private test methods, which
 * share the static fields and the two prefix helpers.
 */
public class TestAll {
	/**
	 * When true, every test skips cases whose sentence begins with P2Tag, and the named-entity
	 * test also checks the expected column. So only the remaining cases are counted; when false,
	 * those cases run with the tag stripped.
	 */
	private static boolean ignoreP2 = true;
	/**
	 * Matched only at the very start of a column, so a tag after leading spaces is not recognised,
	 * except in the part-of-speech test, which trims the sentence first.
	 */
	private static final String P2Tag = "<priority>P2</priority>"; 
	/**
	 * Root for every input file; each test's report goes to the same file name under
	 * baseDir/output, and all paths are built once when the class loads.
	 */
	private static String baseDir = "/home/tester/TelvevelWorking/data/regression_test";
	private static String mainObjectPPRFile = baseDir + "/主题对象人称.txt"; 
	private static String mainObjectPPROutputFile = baseDir + "/output/主题对象人称.txt"; 
	private static String standardMainObjectPPRFile = baseDir + "/标准主题对象人称.txt";
	private static String standardMainObjectPPROutputFile = baseDir + "/output/标准主题对象人称.txt";
	private static String namedEntitiesFile = baseDir + "/命名实体.txt";
	private static String namedEntitiesOutputFile = baseDir + "/output/命名实体.txt";
	// 分词、词性
	private static String wordGoodCaseTestFile = baseDir + "/分词-good.txt";
	private static String wordGoodCaseOutputFile = baseDir + "/output/分词-good.txt";
	private static String wordBadCaseTestFile = baseDir + "/分词-bad.txt";
	private static String wordBadCaseOutputFile = baseDir + "/output/分词-bad.txt";
	private static String wordBugzillaBadCaseTestFile = baseDir + "/分词-bugzilla.txt"; 
	private static String wordBugzillaOutputFile = baseDir + "/output/分词-bugzilla.txt";
	private static String wordNatureGoodCaseTestFile = baseDir + "/词性-good.txt";
	private static String wordNatureGoodCaseOutputFile = baseDir + "/output/词性-good.txt";
	private static String wordNatureBadCaseTestFile = baseDir + "/词性-bad.txt";
	private static String wordNatureBadCaseOutputFile = baseDir + "/output/词性-bad.txt";
	private static String wordNatureBugzillaCaseTestFile = baseDir + "/词性-bugzilla.txt";
	private static String wordNatureBugzillaCaseOutputFile = baseDir + "/output/词性-bugzilla.txt";
	/**
	 * Each third-party group has a dictionary file, a test file whose expected column holds
	 * word/nature tokens, and an output file; testThirdPartyGetWords loads the dictionary under a
	 * numeric id before running the cases.
	 */
	private static String knowledgeThirdPartyWordDic = baseDir + "/词典-knowledgeThirdParty.txt";
	private static String knowledgeThirdPartyWordTestFile = baseDir + "/分词词性-knowledgeThirdParty.txt";
	private static String knowledgeThirdPartyWordOutputFile = baseDir + "/output/分词词性-knowledgeThirdParty.txt";
	private static String vipThirdPartyWordDic = baseDir + "/词典-唯品会ThirdParty.txt";
	private static String vipThirdPartyWordTestFile = baseDir + "/分词词性-唯品会ThirdParty.txt";
	private static String vipThirdPartyWordOutputFile = baseDir + "/output/分词词性-唯品会ThirdParty.txt";
	private static String letvThirdPartyWordDic = baseDir + "/词典-letvThirdParty.txt"; 
	private static String letvThirdPartyWordTestFile = baseDir + "/分词词性-乐视ThirdParty.txt";
	private static String letvThirdPartyWordOutputFile = baseDir + "/output/分词词性-乐视ThirdParty.txt";
	private static String youzuThirdPartyWordDic = baseDir + "/词典-游族ThirdParty.txt"; 
	private static String youzuThirdPartyWordTestFile = baseDir + "/分词词性-游族ThirdParty.txt";
	private static String youzuThirdPartyWordOutputFile = baseDir + "/output/分词词性-游族ThirdParty.txt";
	// 关键词
	private static String keywordBadCaseStandardFile = baseDir + "/关键词-bad.txt";
	private static String keywordBadCaseOutputFile = baseDir + "/output/关键词-bad.txt";
	private static String keywordGoodCaseStandardFile = baseDir + "/关键词-good.txt";
	private static String keywordGoodCaseOutputFile = baseDir + "/output/关键词-good.txt";
	// PNE
	private static String pneCaseStandardFile = baseDir + "/PNE测试集.txt"; 
	private static String pneOutputFile = baseDir + "/output/PNE.txt";
	// 肯定句否定句
	private static String polarityCaseStandardFile = baseDir + "/肯定句否定句.txt";
	private static String polarityOutputFile = baseDir + "/output/肯定句否定句.txt";
	// nlprewrite
	private static String delPPUnrelatedWordsCaseStandardFile = baseDir + "/nlprewrite测试集.txt";
	private static String delPPUnrelatedWordsOutputFile = baseDir + "/output/nlprewrite.txt";
	// parser
	private static String parserStandardFile = baseDir + "/parser测试集.txt";
	private static String parserOutputFile = baseDir + "/output/parser.txt";
	// dependency
	private static String dependencyStandardFile = baseDir + "/dependency测试集.txt";
	private static String dependencyOutputFile = baseDir + "/output/dependency.txt";
	
	/**
	 * Order matters: init must succeed before any NLPService call, and testMinimalSet gates the
	 * rest, so a failed check exits before any report file is written.
	 */
	public static void main(String[] args){
		// Wall-clock start for the whole run; the final print divides milliseconds by 1000 with
		// integer division, so 2500 ms is shown as 2s.
		long start = new Date().getTime();
		
		TestAll testAll = new TestAll();
		// 初始化
		if(!NLPService.init()){
			System.out.println("----------初始化错误");
			return;
		}else{
			System.out.println("-------------初始化正确");
		}
		
		if(!testAll.testMinimalSet()){
			return;
		}
		testAll.testGetWords();
		testAll.testGetWordsNature();
		// Third-party dictionaries are registered only inside this test, after the two plain
		// segmentation tests have already run, and nothing here removes them before the later
		// tests.
		testAll.testThirdPartyGetWords();
		testAll.testGetKeywords();
		testAll.testSentencePolarity();
		testAll.testNlpRewrite();
		testAll.testMainObjectPPR();
		
		testAll.testStandardMainObjectPPR();
		testAll.testNamedEntities();
		testAll.testPNE();
		testAll.testParser();
		testAll.testDependency();
		
		long end = new Date().getTime();
		System.out.println("测试总时间：" + ((end - start)/1000) + "s");
	}
	
	
	/**
	 * Strips P2Tag from the start if present, so "<priority>P2</priority>你好" becomes "你好"; any
	 * other string comes back unchanged. With ignoreP2 true the tagged lines are already skipped,
	 * so this only changes input when ignoreP2 is false.
	 */
	private static String removePrefix(String prefix, String sentence){
		if(containPrefix(prefix, sentence)){
			return sentence.substring(prefix.length());
		}
		return sentence;
	}
	
	/**
	 * A plain startsWith check, so the tag must be the first characters of the string with nothing
	 * before it.
	 */
	private static boolean containPrefix(String prefix, String sentence){
		return sentence.startsWith(prefix);
	}
	
	/**
	 * Delegates to NLPService.check; the boolean it returns decides in main whether any other test
	 * runs.
	 */
	private boolean testMinimalSet(){
		// 确保最小集合下的函数都没有问题
		System.out.println("测试最小集合");
		if(NLPService.check()){
			System.out.println("就绪");
			return true;
		}else{
			System.out.println("存在错误");
			return false;
		}
	}
	
	/**
	 * Checks getStandardMain2ObjectPPV2 against the expected person label with exact string
	 * equality; each mismatch becomes one report line holding the sentence, actual and expected
	 * results joined by slashes.
	 */
	private void testStandardMainObjectPPR(){
		System.out.println("测试标准主体对象人称识别");
		try {
			List<String> lines = FileUtils.readLines(new File(standardMainObjectPPRFile));
			List<String> output = new ArrayList<String>();
			int errorNum = 0;
			int totalNum = 0;
			int totalLen=0;
			
			long start = new Date().getTime();
			for(String line:lines){
				// split drops trailing empty strings, so an empty line or a line like "句子\t"
				// yields one element and is reported as a format error. A line with a third
				// tab-separated field yields three elements and is rejected too.
				String[] elements = line.split("\t");
				if(elements.length != 2){
					System.out.println("格式错误，testStandardMainObjectPPR, " + line);
					continue;
				}
				String sentence = elements[0];
				if(ignoreP2 && containPrefix(P2Tag, sentence)){
					continue;
				}
				sentence = removePrefix(P2Tag, sentence);
				String person = elements[1];
				// Counted only after format and P2 filtering, so totalNum can be smaller than
				// lines.size(), which is what the summary prints as 总条数.
				totalNum++;
				// If this call throws, the outer catch ends the whole test: no report is written
				// and no summary is printed.
				String main2Object = NLPService.getStandardMain2ObjectPPV2(sentence);
				totalLen += sentence.length();
				if(!main2Object.equals(person)){
					output.add(sentence + "/实际结果：" + main2Object + "/期望结果："+ person);
					errorNum++;
				}
			}
			// Timing covers only the loop, not reading the file or writing the report, and it
			// includes the comparison and report-building work for each line.
			long end = new Date().getTime();
			FileUtils.writeLines(new File(standardMainObjectPPROutputFile), output, false);
			// If every line was skipped, totalNum is 0 and the float divisions print NaN or
			// Infinity instead of throwing.
			System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
					+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
					+ " 错误数 " + errorNum + " 总数 " + totalNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as testStandardMainObjectPPR, but using getMain2ObjectPPV2 and its own input and
	 * report files; a change to the line format must be made in both.
	 */
	private void testMainObjectPPR(){
		System.out.println("测试主体对象人称识别");
		try {
			List<String> lines = FileUtils.readLines(new File(mainObjectPPRFile));
			List<String> output = new ArrayList<String>();
			int errorNum = 0;
			int totalNum = 0;
			int totalLen=0;
			
			long start = new Date().getTime();
			for(String line:lines){
				String[] elements = line.split("\t");
				if(elements.length != 2){
					System.out.println("格式错误，testMainObjectPPR, " + line);
					continue;
				}
				String sentence = elements[0];
				if(ignoreP2 && containPrefix(P2Tag, sentence)){
					continue;
				}
				sentence = removePrefix(P2Tag, sentence);
				String person = elements[1];
				totalNum++;
				String main2Object = NLPService.getMain2ObjectPPV2(sentence);
				totalLen += sentence.length();
				if(!main2Object.equals(person)){
					output.add(sentence + "/实际结果：" + main2Object + "/期望结果："+ person);
					errorNum++;
				}
			}
			long end = new Date().getTime();
			FileUtils.writeLines(new File(mainObjectPPROutputFile), output, false);
			System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
					+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
					+ " 错误数 " + errorNum + " 总数 " + totalNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other tests, this one catches failures on single sentences inside the loop and
	 * also prints an accuracy ratio.
	 */
	private void testNamedEntities(){
		System.out.println("测试命名实体识别");
		try {
			List<String> lines = FileUtils.readLines(new File(namedEntitiesFile));
			List<String> output = new ArrayList<String>();
			int errorNum = 0;
			int totalNum = 0;
			int rightNum = 0;
			int totalLen=0;
			
			long start = new Date().getTime();
			for(int i = 0;i < lines.size();++i){
				String line = lines.get(i);
				String[] elements = line.split("\t");
				if(elements.length != 2){
					System.out.println("格式错误，testNamedEntities, " + line);
					continue;
				}
				String sentence = elements[0];
				String expectedResult = elements[1];
				// Here a P2 tag on either column skips the case, and the tag is then stripped from
				// both columns, so the expected text may carry the tag as well.
				if(ignoreP2 && (containPrefix(P2Tag, expectedResult)
						||containPrefix(P2Tag, sentence))){
					continue;
				}				
				expectedResult = removePrefix(P2Tag, expectedResult);
				sentence = removePrefix(P2Tag, sentence);
				totalNum++;
				
				// An exception for one sentence prints its expected result and a stack trace, then
				// moves on. That case stays in totalNum but counts as neither right nor error, and
				// its length is not added to totalLen. For example, 10 counted cases with 7 right,
				// 2 wrong and 1 throwing print 准确率 0.7.
				try {
					String nameEntities = NLPService.tagNamedEntity(sentence);
					totalLen += sentence.length();
					if(!nameEntities.equals(expectedResult)){
						// Mismatches are written as four report lines: the sentence, the actual
						// result, the expected result, and a blank separator.
						output.add(sentence);
						output.add("实际结果：" + nameEntities);
						output.add("期望结果：" + expectedResult);
						output.add("");
						errorNum++;
					}else{
						rightNum++;
					}					
				} catch (Exception e) {
					System.out.println(expectedResult);
					e.printStackTrace();
				}
			}
			long end = new Date().getTime();
			FileUtils.writeLines(new File(namedEntitiesOutputFile), output, false);
			// Accuracy is rightNum divided by totalNum as a float; with zero counted cases this
			// prints NaN.
			System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
					+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
					+ " 错误数 " + errorNum + " 正确数"+ rightNum + " 总数 " + totalNum
					+ " 准确率 " + ((float)rightNum/totalNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs three segmentation files in turn, each with its own counters, timer and report; only
	 * the words are compared here, not their natures.
	 */
	private void testGetWords(){
		System.out.println("测试分词");

		String[][] testFilesPath ={
				{wordGoodCaseTestFile, wordGoodCaseOutputFile, "分词good case"},
				{wordBadCaseTestFile, wordBadCaseOutputFile, "分词bad case"},
				{wordBugzillaBadCaseTestFile, wordBugzillaOutputFile, "分词bugzilla中的bad case"}};

		try {
			// The try wraps the whole loop, so an exception in one file, such as a missing input,
			// skips that file's report and every later file.
			for(String[] oneTestFile:testFilesPath){
				String testFilePath = oneTestFile[0];
				String outputFilePath = oneTestFile[1];
				String desc = oneTestFile[2];
				
				System.out.println("测试" + desc);
				List<String> lines = FileUtils.readLines(new File(testFilePath));
				List<String> output = new ArrayList<String>();
				int errorNum = 0;
				int totalNum = 0;
				int totalLen=0;

				long start = new Date().getTime();
				for(int lineIndex = 0;lineIndex<lines.size();lineIndex++){
					String line = lines.get(lineIndex);
				
					String[] elements = line.split("\t");
					if(elements.length != 2){
						System.out.println("格式错误，testGetWords, " + line);
						continue;
					}
					String sentence = elements[0];
					String expectedResult = elements[1];
					if(ignoreP2 && containPrefix(P2Tag, sentence)){
						continue;
					}
					sentence = removePrefix(P2Tag, sentence);
					totalNum++;
					totalLen += sentence.length();
					// Words are joined with single spaces; natures are left out, unlike in
					// testGetWordsNature.
					List<EWord> wordList = NLPService.getWords(sentence).wordList;
					StringBuilder sb = new StringBuilder();
					for(EWord ew:wordList){
						sb.append(ew.word + " ");
					}
					
					// Both sides are trimmed and runs of whitespace collapsed, so "我  爱 北京 " and
					// "我 爱 北京" compare equal; the word boundaries must match, but the spacing need
					// not.
					String expectedResultNew = expectedResult.trim().replaceAll("\\s+", " ");
					String realResultNew = sb.toString().trim().replaceAll("\\s+", " ");
					if(!expectedResultNew.equals(realResultNew)){
						output.add(sentence);
						output.add("实际结果：" + realResultNew);
						output.add("期望结果：" + expectedResultNew);
						output.add("");
						errorNum++;
					}
				}
				long end = new Date().getTime();
				FileUtils.writeLines(new File(outputFilePath), output, false);
				System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
						+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
						+ " 错误数 " + errorNum + " 总数 " + totalNum);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each row pairs a dictionary file with a test file, an output file and an id. The id both
	 * registers the dictionary and selects it in getWords, so the same string is used for both.
	 */
	private void testThirdPartyGetWords(){
		System.out.println("测试第三方分词");

		String[][] testFilesPath ={
				{knowledgeThirdPartyWordDic, knowledgeThirdPartyWordTestFile, knowledgeThirdPartyWordOutputFile, "1000"},
				{vipThirdPartyWordDic, vipThirdPartyWordTestFile, vipThirdPartyWordOutputFile, "1200"},
				{youzuThirdPartyWordDic, youzuThirdPartyWordTestFile, youzuThirdPartyWordOutputFile, "1100"},
				{letvThirdPartyWordDic, letvThirdPartyWordTestFile, letvThirdPartyWordOutputFile, "1300"}
		};
		
		try {
			// As in the other multi-file tests, one try surrounds the loop, so a failure while
			// loading a dictionary or reading a file skips that group and all groups after it.
			for(String[] oneTest:testFilesPath){
				String dicFilePath = oneTest[0];
				String testFilePath = oneTest[1];
				String outputFilePath = oneTest[2];
				String fid = oneTest[3];
				List<String> lines = FileUtils.readLines(new File(testFilePath));
				
				// Registered after the test file is read and before the timer starts, so
				// dictionary loading is not part of the printed average time.
				ThirdPartyCustomDictionaryManager.addDictionary(fid, dicFilePath);
				List<String> output = new ArrayList<String>();
				int errorNum = 0;
				int totalNum = 0;
				int totalLen=0;
				
				long start = new Date().getTime();
				for(int lineIndex = 0;lineIndex< lines.size();lineIndex++){
					String line = lines.get(lineIndex);
				
					String[] elements = line.split("\t");
					if(elements.length != 2){
						// Format errors here also print the zero-based line index and the test
						// file path between marker lines, which locates the bad row.
						System.out.println("================" + lineIndex);
						System.out.println("格式错误，testThirdPartyGetWords, " + line);
						System.out.println("===============" + testFilePath);
						continue;
					}
					String sentence = elements[0];
					String expectedResult = elements[1];
					
					if(ignoreP2 && containPrefix(P2Tag, sentence)){
						continue;
					}
					sentence = removePrefix(P2Tag, sentence);
					
					totalNum++;
					totalLen += sentence.length();
					// Segments with the dictionary registered under fid; each token is rendered as
					// the word, a slash and the nature's toString, so both segmentation and tags
					// must match the expected column.
					List<EWord> wordList = NLPService.getWords(fid, sentence).wordList;
					StringBuilder sb = new StringBuilder();
					for(EWord ew:wordList){
						sb.append(ew.word + "/" + ew.nature.toString() + " " );
					}
					
					String expectedResultNew = expectedResult.trim().replaceAll("\\s+", " ");
					String realResultNew = sb.toString().trim().replaceAll("\\s+", " ");
					if(!expectedResultNew.equals(realResultNew)){
						output.add(sentence);
						output.add("实际结果：" + realResultNew);
						output.add("期望结果：" + expectedResultNew);
						output.add("");
						errorNum++;
					}
				}
				long end = new Date().getTime();
				FileUtils.writeLines(new File(outputFilePath), output, false);
				System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
						+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
						+ " 错误数 " + errorNum + " 总数 " + totalNum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same three-file loop as testGetWords, but each token is rendered as word/nature, so a
	 * correct split with a different tag still counts as an error.
	 */
	private void testGetWordsNature(){
		System.out.println("测试分词词性");

		String[][] testFilesPath ={
				{wordNatureGoodCaseTestFile, wordNatureGoodCaseOutputFile, "分词词性good case"},
				{wordNatureBadCaseTestFile, wordNatureBadCaseOutputFile, "分词词性bad case"},
				{wordNatureBugzillaCaseTestFile, wordNatureBugzillaCaseOutputFile, "分词词性bugzilla中的bad case"}};
		
		try {
			for(String[] onePath:testFilesPath){
				String testFilePath = onePath[0];
				String outputFilePath = onePath[1];
				String desc = onePath[2];
				System.out.println("测试" + desc);
				
				List<String> lines = FileUtils.readLines(new File(testFilePath));
				List<String> output = new ArrayList<String>();
				int errorNum = 0;
				int totalNum = 0;
				int totalLen=0;
				
				long start = new Date().getTime();
				for(int lineIndex = 0;lineIndex<lines.size();lineIndex++){
					String line = lines.get(lineIndex);
					String[] elements = line.split("\t");
					if(elements.length != 2){
						System.out.println("格式错误，testGetWords, " + line);
						continue;
					}
					// The sentence is trimmed before the P2 check here, so a tag preceded by
					// spaces is still detected, and the trimmed text is what gets segmented and
					// reported.
					String sentence = elements[0].trim();
					String expectedResult = elements[1];
					if(ignoreP2 && containPrefix(P2Tag, sentence)){
						continue;
					}
					sentence = removePrefix(P2Tag, sentence);
					
					totalNum++;
					totalLen += sentence.length();
					List<EWord> wordList = NLPService.getWords(sentence).wordList;
					StringBuilder sb = new StringBuilder();
					for(EWord ew:wordList){
						sb.append(ew.word + "/" + ew.nature.toString() + " ");
					}
					
					String expectedResultNew = expectedResult.trim().replaceAll("\\s+", " ");
					String realResultNew = sb.toString().trim().replaceAll("\\s+", " ");
					if(!expectedResultNew.equals(realResultNew)){
						output.add(sentence);
						output.add("实际结果：" + realResultNew);
						output.add("期望结果：" + expectedResultNew);
						output.add("");
						errorNum++;
					}
				}
				long end = new Date().getTime();
				FileUtils.writeLines(new File(outputFilePath), output, false);
				System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
						+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
						+ " 错误数 " + errorNum + " 总数 " + totalNum);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares tagPersonEntity output with the expected column.
	 */
	private void testPNE(){
		// Both sides are only trimmed, not whitespace-collapsed, so inner spacing in the expected
		// column must match the tagger's output exactly. Mismatches use the same four-line report
		// layout as the word tests.
		System.out.println("测试PNE");
		try {
			List<String> lines = FileUtils.readLines(new File(pneCaseStandardFile));
			List<String> output = new ArrayList<String>();
			int errorNum = 0;
			int totalNum = 0;
			int totalLen=0;
			
			long start = new Date().getTime();
			for(int i = 0;i < lines.size();++i){
				String line = lines.get(i);
			
				String[] elements = line.split("\t");
				if(elements.length != 2){
					System.out.println("格式错误，testPNE, " + line);
					continue;
				}
				String sentence = elements[0];
				String expectedResult = elements[1]; 
				if(ignoreP2 && containPrefix(P2Tag, sentence)){
					continue;
				}
				sentence = removePrefix(P2Tag, sentence);
				
				totalNum++;
				totalLen += sentence.length();
				String personEntity = NLPService.tagPersonEntity(sentence);
				
				String expectedResultNew = expectedResult.trim();
				String realResultNew = personEntity.trim();
				if(!expectedResultNew.equals(realResultNew)){
					output.add(sentence);
					output.add("实际结果：" + realResultNew);
					output.add("期望结果：" + expectedResultNew);
					output.add("");
					errorNum++;
				}
			}
			long end = new Date().getTime();
			FileUtils.writeLines(new File(pneOutputFile), output, false);
			System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
					+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
					+ " 错误数 " + errorNum + " 总数 " + totalNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the good and bad keyword files in turn.
	 */
	private void testGetKeywords(){
		// Only keywords with level 1 or above appear in the compared string, in the order that
		// getKeywords returns them.
		System.out.println("测试关键词");
		
		String[][] testFilesPath ={
				{keywordGoodCaseStandardFile, keywordGoodCaseOutputFile, "关键词good case"},
				{keywordBadCaseStandardFile, keywordBadCaseOutputFile, "关键词bad case"}
				};

		try {
			for(String[] oneTestFile:testFilesPath){
				String testFilePath = oneTestFile[0];
				String outputFilePath = oneTestFile[1];
				String desc = oneTestFile[2];
				System.out.println("测试" + desc);
				
				List<String> lines = FileUtils.readLines(new File(testFilePath));
				List<String> output = new ArrayList<String>();
				int errorNum = 0;
				int totalNum = 0;
				int totalLen=0;
				
				long start = new Date().getTime();
				for(int lineIndex = 0;lineIndex<lines.size();lineIndex++){
					String line = lines.get(lineIndex);
					String[] elements = line.split("\t");
					if(elements.length != 2){
						System.out.println("格式错误，testGetKeywords, " + line);
						continue;
					}
					String sentence = elements[0];
					String expectedResult = elements[1];
					if(ignoreP2 && containPrefix(P2Tag, sentence)){
						continue;
					}
					sentence = removePrefix(P2Tag, sentence);
					
					totalNum++;
					totalLen += sentence.length();
					List<EKeyword> keywordList = NLPService.getKeywords(sentence).keywordList;
					StringBuilder sb = new StringBuilder();
					for(EKeyword kw:keywordList){
						// Keywords below level 1 are dropped, so the expected column lists only
						// the rest; for example, levels 2, 0 and 1 keep the first and third words.
						if(kw.level < 1){
							continue;
						}
						sb.append(kw.word + " ");
					}
					
					// Same whitespace normalisation as the segmentation tests, so only the kept
					// words and their order matter.
					String expectedResultNew = expectedResult.trim().replaceAll("\\s+", " ");
					String realResultNew = sb.toString().trim().replaceAll("\\s+", " ");
					if(!expectedResultNew.equals(realResultNew)){
						output.add(sentence);
						output.add("实际结果：" + realResultNew);
						output.add("期望结果：" + expectedResultNew);
						output.add("");
						errorNum++;
					}
				}
				long end = new Date().getTime();
				FileUtils.writeLines(new File(outputFilePath), output, false);
				System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
						+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
						+ " 错误数 " + errorNum + " 总数 " + totalNum);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks getSentencePolarityV2 against the expected label with exact equality and no trimming,
	 * so stray spaces in the file count as errors.
	 */
	private void testSentencePolarity(){
		System.out.println("测试肯定句否定句识别");
		try {
			List<String> lines = FileUtils.readLines(new File(polarityCaseStandardFile));
			List<String> output = new ArrayList<String>();
			int errorNum = 0;
			int totalNum = 0;
			int totalLen=0;
			
			long start = new Date().getTime();
			for(String line:lines){
				String[] elements = line.split("\t");
				if(elements.length != 2){
					System.out.println("格式错误，testSentencePolarity, " + line);
					continue;
				}
				String sentence = elements[0];
				if(ignoreP2 && containPrefix(P2Tag, sentence)){
					continue;
				}
				sentence = removePrefix(P2Tag, sentence);
				 
				String expectedPolarity = elements[1];
				totalNum++;
				totalLen += sentence.length();
				String realPolarity = NLPService.getSentencePolarityV2(sentence);
				if(!realPolarity.equals(expectedPolarity)){
					output.add(sentence + "/实际结果：" + realPolarity + "/期望结果："+ expectedPolarity);
					errorNum++;
				}
			}
			long end = new Date().getTime();
			FileUtils.writeLines(new File(polarityOutputFile), output, false);
			System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
					+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
					+ " 错误数 " + errorNum + " 总数 " + totalNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks delPPUnrelatedWords, which returns rewritten text, against the expected sentence;
	 * format errors print the zero-based line index to find the row.
	 */
	private void testNlpRewrite(){
		System.out.println("测试nlprewrite");
		try {
			List<String> lines = FileUtils.readLines(new File(delPPUnrelatedWordsCaseStandardFile));
			List<String> output = new ArrayList<String>();
			int errorNum = 0;
			int totalNum = 0;
			int totalLen=0;
			
			long start = new Date().getTime();
			for(int i = 0;i < lines.size();++i){
				String line = lines.get(i);
			
				String[] elements = line.split("\t");
				if(elements.length != 2){
					System.out.println("格式错误，testDelPPUnrelatedWords, line " + i + " " + line);
					continue;
				}
				String sentence = elements[0];
				if(ignoreP2 && containPrefix(P2Tag, sentence)){
					continue;
				}
				sentence = removePrefix(P2Tag, sentence);
				String expSentence = elements[1]; 
				
				totalNum++;
				totalLen += sentence.length();
				String result = NLPService.delPPUnrelatedWords(sentence);
				
				// Exact match, including any whitespace, with one slash-joined report line per
				// mismatch.
				if(!result.equals(expSentence)){
					output.add(sentence + "/实际结果：" + result + "/期望结果："+ expSentence);
					errorNum++;
				}
			}
			long end = new Date().getTime();
			FileUtils.writeLines(new File(delPPUnrelatedWordsOutputFile), output, false);
			System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
					+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
					+ " 错误数 " + errorNum + " 总数 " + totalNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the toString of parse's result with the expected column exactly, so any change to
	 * that rendering changes the outcome of every case.
	 */
	private void testParser(){
		System.out.println("测试parser");
		try {
			List<String> lines = FileUtils.readLines(new File(parserStandardFile));
			List<String> output = new ArrayList<String>();
			int errorNum = 0;
			int totalNum = 0;
			int totalLen=0;
			
			long start = new Date().getTime();
			for(int i = 0;i < lines.size();++i){
				String line = lines.get(i);
			
				String[] elements = line.split("\t");
				if(elements.length != 2){
					System.out.println("格式错误，testParser, line " + i + " " + line);
					continue;
				}
				String sentence = elements[0];
				if(ignoreP2 && containPrefix(P2Tag, sentence)){
					continue;
				}
				sentence = removePrefix(P2Tag, sentence);
				String expSentence = elements[1]; 
				
				totalNum++;
				totalLen += sentence.length();
				String result = NLPService.parse(sentence).toString();
				
				if(!result.equals(expSentence)){
					output.add(sentence + "/实际结果：" + result + "/期望结果："+ expSentence);
					errorNum++;
				}
			}
			long end = new Date().getTime();
			FileUtils.writeLines(new File(parserOutputFile), output, false);
			System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
					+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
					+ " 错误数 " + errorNum + " 总数 " + totalNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Feeds parse's result into getDependencyTree and compares the tree's toString with the
	 * expected column, using the same line format and report layout as testParser.
	 */
	private void testDependency(){
		System.out.println("测试dependency");
		try {
			List<String> lines = FileUtils.readLines(new File(dependencyStandardFile));
			List<String> output = new ArrayList<String>();
			int errorNum = 0;
			int totalNum = 0;
			int totalLen=0;
			
			long start = new Date().getTime();
			for(int i = 0;i < lines.size();++i){
				String line = lines.get(i);
			
				String[] elements = line.split("\t");
				if(elements.length != 2){
					System.out.println("格式错误，testDependency, line " + i + " " + line);
					continue;
				}
				String sentence = elements[0];
				if(ignoreP2 && containPrefix(P2Tag, sentence)){
					continue;
				}
				sentence = removePrefix(P2Tag, sentence);
				String expSentence = elements[1]; 
				
				totalNum++;
				totalLen += sentence.length();
				// Parsing runs again here rather than reusing testParser's results, so the average
				// time covers both parsing and tree building.
				String result = NLPService.getDependencyTree(NLPService.parse(sentence)).toString();
				
				if(!result.equals(expSentence)){
					output.add(sentence + "/实际结果：" + result + "/期望结果："+ expSentence);
					errorNum++;
				}
			}
			long end = new Date().getTime();
			FileUtils.writeLines(new File(dependencyOutputFile), output, false);
			System.out.println("总条数 " + lines.size() +" 平均时间 " + ((end - start)/(float)totalNum) 
					+ "ms " + "平均长度 " + (totalLen/(float)totalNum) 
					+ " 错误数 " + errorNum + " 总数 " + totalNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
