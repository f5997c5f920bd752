package com.telvevel.mllib.text.nlp.processor.doc;

import com.telvevel.mllib.text.nlp.common.serde.annotation.Property;
import com.telvevel.mllib.text.nlp.common.util.CharacterUtil;
import com.telvevel.mllib.text.nlp.data.Data;
import com.telvevel.mllib.text.nlp.data.DocEndTag;
import com.telvevel.mllib.text.nlp.data.DocStartTag;
import com.telvevel.mllib.text.nlp.data.TextData;
import com.telvevel.mllib.text.nlp.processor.BaseProcessor;
import com.telvevel.mllib.text.nlp.processor.DataProcessingException;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * Read the document segment-by-segment and converting to tokens by space character, insert {@link DocStartTag} at the
 * beginning of the document and {@link DocEndTag} at the end of the document.
 *
 */
public class DocReader extends BaseProcessor {
	/** Reader to be used to read characters from the text stream. */
	protected Reader reader;
	/** Flag to indicate end of data. */
	protected boolean docEndReached;
	/** Flag to indicate end of stream is already signaled. */
	protected boolean docEndSent;
	/** Flag to indicate start of document is already signaled. */
	protected boolean docStarted;
	/** The maximum text length to be read from the text stream at one time */
	@Property
	protected int charsPerRead = 256;
	/** Word buffer */
	protected Deque<Character> queue = new LinkedList<Character>();

	/**
	 * Get character incremental step.
	 *
	 * @return Return character incremental step
	 */
	public int getCharsPerRead() {
		return charsPerRead;
	}

	/**
	 * Set character incremental step.
	 *
	 * @param charsPerRead Character incremental step.
	 */
	public void setCharsPerRead(int charsPerRead) {
		// Checked only when assertions are enabled. The value sizes the buffer allocated for each
		// read.
		assert (charsPerRead > 0);
		this.charsPerRead = charsPerRead;
	}

	/**
	 * Reset the data processor.
	 */
	public void reset() {
		queue.clear();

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
		Data output = null;

		// Per document: one DocStartTag, then TextData frames, then a single DocEndTag. After
		// that, every call returns null.
		if (docEndReached) {
			// After data end, we signal a single end of stream with the
			// EndOfStream token, and then repeatedly return null
			// to signal further queries for data.
			if (!docEndSent) {
				output = new DocEndTag();
				docEndSent = true;
			}
		} else if (!docStarted) {

			docStarted = true;
			output = new DocStartTag();
		} else {

			// With no reader set, calls after the start tag return null and no end tag is sent.
			if (reader != null) {

				TextData textData = readNextFrame();

				// Frames holding only whitespace yield no words and are skipped until a frame has
				// words, null is returned, or the reader is closed.
				while (textData != null && textData.getWords().length == 0 && !docEndReached) {
					textData = readNextFrame();
				}

				if (textData == null) {
					if (!docEndSent) {
						output = new DocEndTag();
						docEndSent = true;
					}
				} else {
					output = textData;
				}

			}
		}

		return output;
	}

	/**
	 * Characters stay in queue across calls, so a word cut at a frame boundary is completed by the
	 * next frame.
	 */
	private TextData readNextFrame() throws DataProcessingException {
		/* Read up to charsPerRead chars from the reader. */
		int totalRead = 0;
		int charsToRead = charsPerRead;
		char[] buffer = new char[charsPerRead];
		try {
			int read;
			// Keep reading until the buffer is full or the reader reports end of stream. Short
			// reads accumulate at offset totalRead.
			do {
				// 返回实际读到的字节数
				read = reader.read(buffer, totalRead, charsToRead - totalRead);

				if (read > 0) {
					totalRead += read;
				}
			} while (read != -1 && totalRead < charsToRead);

			List<String> list = new ArrayList<String>();

			// A short frame means end of stream, so the pending word is flushed. docEndReached is
			// set only on a later call that reads no characters.
			if (totalRead > 0) {
				// If we've got some number of chars, process character before EOS.
				for (int i = 0; i < totalRead; i++) {
					char ch = buffer[i];

					processQueue(list, ch);
				}
				// End of input stream if read() returned -1.
				if (totalRead < charsToRead) {
					// Last bit of data, process final word (if any)
					dumpQueue(list);
				}

			} else {
				// No more data to read.
				// Don't try reading again.
				closeDataReader();
				// Flushes a word left over from a frame that exactly filled the buffer. Null is
				// returned only when nothing was pending.
				dumpQueue(list);
				if (list.size() == 0)
					return null;
			}

			return new TextData(list.toArray(new String[list.size()]));
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new DataProcessingException("Error reading data", ioe);
		}
	}

	protected void processQueue(List<String> list, char ch) {
		if (!CharacterUtil.isWhitespace(ch))
			queue.add(ch);
		else {
			dumpQueue(list);
		}
	}

	/**
	 * Drains the whole queue into one word. An empty queue adds nothing and returns false, so runs
	 * of whitespace make no empty tokens.
	 */
	protected boolean dumpQueue(List<String> list) {
		char[] word = new char[queue.size()];

		for (int j = 0; j < word.length; j++)
			word[j] = queue.pollFirst();

		if (word.length > 0) {
			list.add(new String(word));
			return true;
		}

		return false;
	}

	protected void closeDataReader() throws IOException {
		docEndReached = true;
		if (reader != null) {
			reader.close();
		}
	}

	/**
	 * @param reader
	 *            the reader to set
	 */
	public void setReader(Reader reader) {
		// Reset first, so a new reader gets a fresh DocStartTag and no characters left over from
		// the previous reader.
		reset();
		this.reader = reader;

	}

}
