package com.telvevel.nlp.keyword;

import com.telvevel.nlp.data.Sentence;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * This class is to label the original QA/TS data and transform the data to
 * a format suitable for ML training. Two output files are produced: the first
 * 8000 sentences go to the training file, the rest to the test file. Each word
 * line has the form: label, then id, word, POS tag, head and head relation.
 */
public class QaDataTransform {

	public static void main(String[] args) throws IOException {
		String originalFile = "data/models/qa.txt";
		String transformedFile = "data/models/qa.train";
		String testFile = "data/models/qa.test";
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(originalFile)));
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(transformedFile)));
		BufferedWriter testWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(testFile)));
		FeatureExtractor extractor = new FeatureExtractor();
		String line = null;
		int idx = 0;
		while ((line = reader.readLine()) != null) {
			if(line.isEmpty())
				continue;
			// Expected line: text, then three keyword lists, tab-separated, each wrapped in one
			// quoting character at both ends.
			String[] arr = line.split("\t");
			String rawText = stripQuotaMark(arr[0]);
			String[] kw1 = stripQuotaMark(arr[1]).split("\\s+");
			String[] kw2 = stripQuotaMark(arr[2]).split("\\s+");
			String[] kw3 = stripQuotaMark(arr[3]).split("\\s+");
			System.out.println(rawText);
			// Parsing must come before output, which reads POS, head and relation from the
			// sentence.
			Sentence sentence = new Sentence(rawText);
			sentence.parse();
			// idx counts non-empty lines only, so the first 8000 sentences (0..7999) go to
			// training and the rest to test.
			if (idx++ < 8000)
				extractor.output(writer, sentence, kw1, kw2, kw3);
			else
				extractor.output(testWriter, sentence, kw1, kw2, kw3);
		}
		reader.close();
		writer.close();
		testWriter.close();
	}

	/**
	 * Drops the first and last character without checking them; a string shorter than 2 throws.
	 */
	private static String stripQuotaMark(String s) {
		return s.substring(1, s.length() - 1);
	}
}
