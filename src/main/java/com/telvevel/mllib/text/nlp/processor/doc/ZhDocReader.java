package com.telvevel.mllib.text.nlp.processor.doc;

import com.telvevel.mllib.text.nlp.data.Data;
import com.telvevel.mllib.text.nlp.data.DocEndTag;
import com.telvevel.mllib.text.nlp.data.DocStartTag;
import com.telvevel.mllib.text.nlp.data.TextData;
import com.telvevel.mllib.text.nlp.processor.DataProcessingException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Read the document segment-by-segment and process as follows:
 *
 * <ul>
 * <li>Insert {@link DocStartTag} at the beginning of the document
 * <li>Characters are converted token by token
 * <li>Insert {@link DocEndTag} at the end of the document
 * </ul>
 *
 */
public class ZhDocReader extends DocReader {
	/** The token buffer to keep tokens emitted by calling {@link #getData()}. */
	protected List<Data> tokenList = new LinkedList<Data>();
	/** To test if this is is a foreign character */
	private ForeignCharacter foreignCharacter = null;

	/**
	 * @return the foreignCharacter
	 */
	public ForeignCharacter getForeignCharacter() {
		return foreignCharacter;
	}

	/**
	 * @param foreignCharacter the foreignCharacter to set
	 */
	public void setForeignCharacter(ForeignCharacter foreignCharacter) {
		this.foreignCharacter = foreignCharacter;
	}

	/**
	 * Reset end flag for DocReader.
	 */
	@Override
	public void reset() {

		// The inherited character queue is not used here, so only the token list and flags are
		// cleared.
		tokenList.clear();

		docEndReached = false;
		docEndSent = false;
		docStarted = false;
	}

	/**
	 * Get the next token in the token stream, or null is the stream arrives the end.
	 *
	 * @return Data
	 */
	@Override
	public Data getData() throws DataProcessingException {
		// Same start, tokens, single end tag, then null sequence as DocReader, but one buffered
		// token per call.
		Data output = null;

		if (docEndReached) {
			if (!docEndSent) {
				output = new DocEndTag();
				docEndSent = true;
			}
		} else if (!docStarted) {
			docStarted = true;
			output = new DocStartTag();
		} else {
			// Buffered tokens are drained before any further read.
			if (!tokenList.isEmpty()) {
				output = tokenList.remove(0);
			} else {
				if (reader != null) {
					// Every character read adds at least one token, so a positive count guarantees
					// remove(0) has an element.
					if (readNextFrame() > 0) {
						output = tokenList.remove(0);
					} else if (!docEndSent) {
						output = new DocEndTag();
						docEndSent = true;
					}

				}
			}
		}

		return output;
	}

	/**
	 * Using to read text at the time of trigger Set DocEndTag flag when reach the end of text.
	 *
	 * @return 0 if the text has been read at the end, otherwise will be greater than 0;
	 * @throws DataProcessingException
	 */
	private int readNextFrame() throws DataProcessingException {
		/* Read up to charsPerRead chars from the reader. */
		int totalRead = 0;
		// Same fill loop as DocReader: read until charsPerRead chars are buffered or the stream
		// ends.
		int charsToRead = charsPerRead;
		char[] buffer = new char[charsPerRead];
		try {
			int read;
			do {
				// 返回实际读到的字节数
				read = reader.read(buffer, totalRead, charsToRead - totalRead);

				if (read > 0) {
					totalRead += read;
				}
			} while (read != -1 && totalRead < charsToRead);

			// Zero characters means end of stream. closeDataReader closes the reader and sets
			// docEndReached.
			if (totalRead <= 0) {
				closeDataReader();
				return totalRead;
			} else {
				boolean fwContinue = false;// foreign character flag
				int fwStartIdx = -1;
				// Each UTF-16 char becomes its own token, so a surrogate pair becomes two tokens.
				// Unlike DocReader, whitespace is kept as a token.
				for (int i = 0; i < totalRead; i++) {
					char ch = buffer[i];
					if (foreignCharacter != null) {
						// analyze foreign character
						if (Character.isWhitespace(ch)) {
							// if ch is white space, add TextData directly
							if (!fwContinue)
								tokenList.add(new TextData(new String[] { String.valueOf(ch) }));
							else {
								// if fwContinue == true, need not to save current white space ch.
								tokenList.add(new TextData(new String[] { new String(buffer, fwStartIdx, i - fwStartIdx) }));
								fwContinue = false;
								fwStartIdx = -1;
							}
						} else {
							// flush a pending run of foreign characters first
							if (fwContinue) {
								tokenList.add(new TextData(new String[] { new String(buffer, fwStartIdx, i - fwStartIdx) }));
								fwContinue = false;
								fwStartIdx = -1;
							}
							// add the current character
							tokenList.add(new TextData(new String[] { String.valueOf(ch) }));
						}

						// tail character
						if (i == totalRead - 1) {
							if (fwContinue) {
								tokenList.add(new TextData(new String[] { new String(buffer, fwStartIdx, i - fwStartIdx + 1) }));
								fwContinue = false;
								fwStartIdx = -1;
							}
						}

					} else {
						tokenList.add(new TextData(new String[] { String.valueOf(ch) }));
					}

				}

				return totalRead;
			}
		} catch (IOException ioe) {
			throw new DataProcessingException("Error reading data", ioe);
		}
	}
}
