/*
 * Static helpers for the tagger. They turn extractor names into Extractor objects, either built-in
 * ones from ExtractorType or classes loaded from a user's jar. They convert a per-token tag array
 * into Word spans and load an ExtModel from a file with every failure mapped to a
 * RuntimeException. They also join tokens back into text, with spaces only for English.
 */
package com.telvevel.mllib.ner;

import com.telvevel.mllib.crf.TemplateException;
import com.telvevel.mllib.crf.tagger.Word;
import com.telvevel.mllib.text.nlp.Language;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Util
{

	/**
	 * Each call makes a new URLClassLoader whose parent is the thread's context loader, so classes
	 * the jar does not hold are resolved through that parent.
	 */
	public static final Class<?> loadClassFromFile(File jarFile, String className)
			throws MalformedURLException, ClassNotFoundException
	{
		URL url = new URL("file:" + jarFile.getAbsolutePath());
		URLClassLoader myClassLoader = new URLClassLoader(new URL[] { url }, Thread.currentThread()
				.getContextClassLoader());
		return myClassLoader.loadClass(className);
	}

	public static Extractor newExtractorInstance(File jarFile, String clzName)
	{
		Class<?> extractorClass;
		try
		{
			extractorClass = loadClassFromFile(jarFile, clzName);
		}
		catch (ClassNotFoundException e)
				{
			throw new RuntimeException(" Class is not found for " + clzName + " : " + e.getMessage());
				}
		catch (Exception e1)
				{
			throw new RuntimeException("CAN'T construct the converter class" + clzName + " : " + e1.getMessage());
				}

		// Only classes assignable to Extractor are accepted, and they are built through their
		// no-argument constructor; any construction failure is rethrown with the class name.
		if (Extractor.class.isAssignableFrom(extractorClass))
		{
				try
				{
					return (Extractor) extractorClass.newInstance();
				}
				catch (Exception e1)
						{
					throw new RuntimeException("CAN'T construct the converter class" + clzName + " : "
							+ e1.getMessage());
						}
				}
		else
		{
			throw new RuntimeException(clzName + " doesn't implement Converter interface");
		}
	}

	/**
	 * A span opens at each tag starting with "B-" and extends over the following tags until an "O"
	 * or the next "B-". For example, [B-PER, I-PER, O, B-LOC] gives Word(0,1) typed PER under key
	 * 0 and Word(3,3) typed LOC under key 3. A tag such as "I-X" with no "B-" before it is
	 * skipped.
	 */
	public static Map<Integer, Word> getWords(String[] tags)
	{
		Map<Integer, Word> map = new HashMap<Integer, Word>();
		for (int j = 0; j < tags.length; j++)
		{
			String t = tags[j];

			if (!t.equalsIgnoreCase("O") && t.startsWith("B-"))
			{
				// to find the end
				int right = j;
				for (int k = j + 1; k < tags.length; k++)
				{
					String nextTag = tags[k];
					if (nextTag.equals("O") || nextTag.startsWith("B-"))
					{
						break;
					}
					else
					{
						right = k;
					}
				}
				Word w = new Word(j, right);

				String pos = t.substring(2); // removing B-
				w.setPos(pos);
				// Jumping to the span's end means the loop's j++ resumes right after it, so tags
				// inside a span never start a new one.
				j = right;

				map.put(w.getLeft(), w);
			}
		}
		return map;
	}

	/**
	 * Names are read as extractorMap.get(0) through get(size()-1), so the list follows those keys
	 * in order and the map is expected to hold consecutive keys from 0.
	 */
	public static List<Extractor> getExtractors(String jarFileName, Map<Integer, String> extractorMap)
	{
		List<Extractor> extractors = new ArrayList<Extractor>();

		File jarFile = null;
		for (int i = 0; i < extractorMap.size(); i++)
		{
			String extractorName = extractorMap.get(i);
			Extractor extractor = null;
			try
			{
				extractor = ExtractorType.getExtractor(extractorName);
			}
			catch (PrefixExtractorException e)
					{
				throw new RuntimeException(
						"The extractor name format must be PREFIX_n, where n is a non-negative integer. found: "
								+ extractorName);
					}
			catch (SuffixExtractorException e)
							{
				throw new RuntimeException(
						"The extractor name format must be SUFFIX_n, where n is a non-negative integer. found: "
								+ extractorName);
							}

			// A null from ExtractorType sends the name down the user-defined path, where it is
			// used as a class name in the jar.
			if (extractor != null) // builtin type
			{
				extractors.add(extractor);
			}
			else
				// user-defined extractor
			{
				// A jar name is needed only once a user-defined name appears. The File is then
				// created once and reused for every later user-defined extractor.
				if (jarFile == null && (jarFileName == null || jarFileName.isEmpty()))
				{
					throw new RuntimeException(
							"Please specify the jar file that contains the user-defined extractor '" + extractorName
									+ "'");
				}
				if (jarFile == null)
					jarFile = new File(jarFileName);

				Extractor c = newExtractorInstance(jarFile, extractorName);
				extractors.add(c);
			}
		}
		return extractors;
	}

	/**
	 * Missing file, read errors and template errors each become a RuntimeException naming the
	 * file; the stream is closed in finally and a failure to close is ignored.
	 */
	public static ExtModel loadModel(String modelFile)
	{
		ExtModel model = null;
		DataInputStream inputStream = null;
		try
		{
			inputStream = new DataInputStream(new FileInputStream(modelFile));
			model = ExtModelPersister.load(inputStream);
		}
		catch (FileNotFoundException e)
				{
			throw new RuntimeException("No model file: " + modelFile + "!");
				}
		catch (IOException e)
				{
			throw new RuntimeException("Read model file '" + modelFile + "'" + "error: " + e.getMessage());
				}
		catch (TemplateException e)
				{
			throw new RuntimeException("Read model file '" + modelFile + "'" + " Template error: " + e.getMessage());
				}
		finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		return model;
	}
	
	/**
	 * Records in map the character offset where each token starts, keyed to its token index. For
	 * English ["New","York"] the text is "New York" and the map gets {0→0, 4→1}; for other
	 * languages tokens are joined with no separator.
	 */
	public static String toString(List<String> sequence, Map<Integer, Integer> map, Language lang)
	{
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<sequence.size();i++)
		{
			String token = sequence.get(i);
			if(i != 0 && lang == Language.en)
				sb.append(" ");
			
			map.put(sb.length(), i);
			sb.append(token);
		}
		
		return sb.toString();
	}
	
	/**
	 * Same joining as the overload above, without recording token offsets.
	 */
	public static String toString(List<String> sequence, Language lang)
	{
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<sequence.size();i++)
		{
			String token = sequence.get(i);
			if(i != 0 && lang == Language.en)
				sb.append(" ");
			
			sb.append(token);
		}
		
		return sb.toString();
	}
}
