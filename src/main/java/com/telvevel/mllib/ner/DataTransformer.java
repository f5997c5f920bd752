/*
 * Turns text marked with inline "<START:type> ... <END>" tags into a flat training list and turns
 * plain text into tokens and per-token feature rows. The language picks a DocReader, which is held
 * for the life of the object and given a new reader on every call, so each call reads its whole
 * text before the next starts. transformToTrainingData first removes the tags while it records
 * entity spans over the remaining tokens. It then walks those tokens and, for each non-blank one,
 * writes every extractor's output followed by a label: "O" outside spans and B-/C-/I-/E- plus the
 * type inside them.
 */
package com.telvevel.mllib.ner;

import com.telvevel.mllib.crf.tagger.Word;
import com.telvevel.mllib.text.nlp.Language;
import com.telvevel.mllib.text.nlp.common.util.CharacterUtil;
import com.telvevel.mllib.text.nlp.data.Data;
import com.telvevel.mllib.text.nlp.data.DocEndTag;
import com.telvevel.mllib.text.nlp.data.TextData;
import com.telvevel.mllib.text.nlp.processor.doc.DocReader;
import com.telvevel.mllib.text.nlp.processor.doc.ForeignCharacter;
import com.telvevel.mllib.text.nlp.processor.doc.ZhDocReader;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTransformer {

	private static final String END_TAG = "<END>";

	private static final String TAG_END_PART = ">";

	private static final String TAG_START_PART = "<START:";

	private DocReader docReader;

	/**
	 * When null or empty, every tagged type becomes an entity. Otherwise spans of other types are
	 * dropped, and their tokens are labelled "O" like untagged text.
	 */
	private List<String> interestTags = null;

	public DataTransformer(Language language) {
		docReader = getDocReader(language);
	}

	public DataTransformer(Language language, List<String> interestTags) {
		this(language);
		this.interestTags = interestTags;
	}

	public List<String> transformToTrainingData(String txt, List<Extractor> extractors) {

		Reader reader = new StringReader(txt);

		docReader.setReader(reader);

		List<Word> entities = new ArrayList<Word>();

		List<String> sentence = new ArrayList<String>();

		Data input = null;

		// Index in sentence where the open entity starts, or -1 while no START tag is pending.
		int start = -1;
		String type = null;
		// Characters of a tag that ZhDocReader split apart, gathered until the closing ">".
		String tagPart = null;

		do {
			input = docReader.getData();
			if(input != null) {
				if(input instanceof TextData) {
					TextData textData = (TextData) input;

					for(String token : textData.getWords()) {

						// ZhDocReader gives one token per char, so the chars from "<" to ">" are
						// joined back into one tag token here. readTokens keeps one token per char.
						if(tagPart != null || token.equals("<")) {
							tagPart = (tagPart == null ? "" : tagPart) + token;
							if(!token.endsWith(TAG_END_PART)) {
								continue;
							}
							token = tagPart;
							tagPart = null;
						}

						if(token.startsWith(TAG_START_PART) && token.endsWith(TAG_END_PART)) {
							// Tag tokens are never added to sentence, so the next real token will
							// land at this index.
							start = sentence.size();
							type = token.substring(TAG_START_PART.length(), token.length() - TAG_END_PART.length());
							continue;
						}

						if(token.equals(END_TAG)) {
							int end = sentence.size() - 1;

							// skip empty tokens; end reaches -1 when no real token comes before the tag
							while(end >= 0 && sentence.get(end).trim().isEmpty()) {
								end--;
							}

							// A span is kept only when a START is open and at least one non-blank
							// token follows it. For example, "<START:PER> <END>" gives end = start
							// - 1 and records nothing. A second START before an END moves start
							// and type to the later tag.
							if(end >= start && start > -1) {
								Word w = new Word(start, end);
								w.setPos(type);
								if(interestTags == null || interestTags.isEmpty() || interestTags.contains(type)) {
									entities.add(w);
								}
								start = -1;
							}
							continue;
						}
						sentence.add(token);

					}
				} else if(input instanceof DocEndTag) {
					break;
				}
			}
		} while(input != null);

		// Second pass: entities are in the order their END tags appeared, and each round writes
		// the "O" tokens before the next entity and then the entity itself. Each non-blank token
		// adds extractors.size() features and one label, and blank tokens add nothing.
		boolean end = false;
		int first = 0;

		List<String> result = new ArrayList<String>();
		while(!end) {

			int last = sentence.size();
			Word w = null;
			if(!entities.isEmpty()) {
				w = entities.remove(0);
			}

			if(w != null) {
				last = w.getLeft();
			}

			for(int i = first; i < last; i++) {
				final String word = sentence.get(i).trim();

				if(word.isEmpty()) {
					continue;
				}

				for(int j = 0; j < extractors.size(); j++) {
					Extractor c = extractors.get(j);
					final String f = c.extract(sentence, i);
					result.add(f);
				}

				result.add("O");
			}

			first = last;

			if(w != null) {
				// Maps a sentence index to the token's rank among the non-blank tokens of the
				// span, so blanks inside the span do not shift the B/C/I/E choice.
				Map<Integer, Integer> positions = new HashMap<Integer, Integer>();
				for(int i = w.getLeft(); i < w.getRight() + 1; i++) {
					final String word = sentence.get(i).trim();

					if(word.isEmpty()) {
						continue;
					}

					positions.put(i, positions.size());
				}

				for(int i = w.getLeft(); i < w.getRight() + 1; i++) {
					final String word = sentence.get(i).trim();

					if(word.isEmpty()) {
						continue;
					}

					for(int j = 0; j < extractors.size(); j++) {
						Extractor c = extractors.get(j);
						final String f = c.extract(sentence, i);
						result.add(f);
					}

					// Ranks 0 to 3 of a four-token span give B, C, I, E; three tokens give B, C,
					// E; two give B, E. A single token gives only B because rank 0 is tested
					// first.
					int j =  positions.get(i);
					if(j == 0) {
						result.add("B-" + w.getPos());
					} else if(j == positions.size() - 1) {
						result.add("E-" + w.getPos());
					} else if(j == 1) {
						result.add("C-" + w.getPos());
					} else {
						result.add("I-" + w.getPos());
					}
				}
				first = w.getRight() + 1;
			}

			// With an empty sentence, first is already 0 == size, so the loop stops after one pass
			// and the result is empty.
			if(first == sentence.size()) {
				end = true;
			}
		}

		return result;
	}

	private static DocReader getDocReader(Language language) {
		DocReader docReader = new DocReader();

		// Chinese text uses ZhDocReader, where ASCII letters, digits and the punctuation ranges
		// '!'..'/' and ':'..'@' (which include '<' and '>') count as foreign characters.
		if (language == Language.zh_CN || language == Language.zh_TW) {
			ZhDocReader zhDocReader = new ZhDocReader();
			zhDocReader.setForeignCharacter(new ForeignCharacter() {

				@Override
				public boolean isForeignCharacter(char ch) {
					if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z'
							|| ch >= '0' && ch <= '9' || ch >= '!' && ch <= '/'
							|| ch >= ':' && ch <= '@') {
						return true;
					}
					return false;
				}

			});

			docReader = zhDocReader;
		} else {
			// For other languages, the queue is dumped before '<' and after '>' and at whitespace,
			// so a tag such as "<START:PER>" comes out as its own token even when it touches a
			// word.
			docReader = new DocReader() {
				@Override
				protected void processQueue(List<String> list, char ch) {
					if ('<' == ch) {
						dumpQueue(list);
						queue.add(ch);
					} else if ('>' == ch) {
						queue.add(ch);
						dumpQueue(list);
					} else if (CharacterUtil.isWhitespace(ch)) {
						dumpQueue(list);
					} else {
						queue.add(ch);
					}
				}
			};
		}

		return docReader;
	}

	/**
	 * Returns the reader's tokens as they are, with tags neither merged nor removed, until a
	 * DocEndTag or null input.
	 */
	public List<String> readTokens(String txt) {
		Reader reader = new StringReader(txt);

		docReader.setReader(reader);

		List<String> result = new ArrayList<String>();
		Data input = null;

		do {
			input = docReader.getData();
			if(input != null) {
				if(input instanceof TextData) {
					TextData textData = (TextData) input;

					for(String token : textData.getWords()) {
						result.add(token);
					}
				} else if(input instanceof DocEndTag) {
					break;
				}
			}
		} while(input != null);

		return result;
	}

	/**
	 * Builds one row per token, where column j holds extractor j's output. Unlike the training
	 * list, there is no label column.
	 */
	public List<List<String>> generatePredictedData(List<String> sequence, List<Extractor> extractors) {

		List<List<String>> extTable = new ArrayList<List<String>>();

		int len = sequence.size();
		for(int i = 0; i < len; i++) {
			List<String> row = new ArrayList<String>();
			extTable.add(row);

			for(int j = 0; j < extractors.size(); j++) {
				final Extractor c = extractors.get(j);
				final String f = c.extract(sequence, i);
				row.add(f);
			}
		}

		return extTable;
	}

	/**
	 * extract data of <b>txt</b> into <b>sequence</b> and <b>expected</b> words
	 * @param txt the text to process
	 * @param sequence sequence of words
	 * @param expectedWords expected words
	 * @throws PrefixExtractorException 
	 * @throws SuffixExtractorException 
	 */
	public void extractTrainingData(String txt, List<String> sequence, Map<Integer, Word> expectedWords) throws PrefixExtractorException, SuffixExtractorException {
		// With only the token extractor, the list alternates token and label, for example ["John",
		// "B-PER", "said", "O"].
		List<String> list = transformToTrainingData(txt, Arrays.asList(ExtractorType.getExtractor(ExtractorType.DEFAUL_TOKEN)));
		if(list.size() == 0) {
			return;
		}

		List<String> expected = new ArrayList<String>();
		// The list length is always even here, so i + 1 stays in range.
		for(int i = 0; i < list.size(); i += 2) {
			sequence.add(list.get(i));
			expected.add(list.get(i + 1));
		}

		expectedWords.putAll(Util.getWords(expected.toArray(new String[expected.size()])));
	}

}
