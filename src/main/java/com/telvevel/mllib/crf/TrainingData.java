/*
 * Loads tab-separated training sequences, keeps each one as a flat list of row values, and hands
 * them out one at a time with tags turned into indexes. The file path runs checkTrainingData,
 * which calls addSample once per blank-line-separated sequence and then addSampleEnd. Tags are
 * collected in a TreeSet, so they come out sorted and without duplicates. removeFirst later pops
 * sequences in the order they were added, rebuilds their rows and maps each row's last value to a
 * tag index; it needs addSampleEnd to have run first.
 */
package com.telvevel.mllib.crf;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 训练数据
 *
 */
public class TrainingData {
	
	/**
	 * the columns.
	 * */
	private int cols = 0;
	
	/**
	 * the tag strs.
	 * */
	private String[] tags;
	
	/**
	 * the tag count of this train data
	 * */
	private int tagNum;
	
	/**
	 * the sequence of data
	 * */
	private long seqCount;
	
	/**
	 * the table
	 * */
	private List<List<String>> table = new ArrayList<List<String>>();
	
	/**
	 * tags.
	 * */
	private Map<String,Integer> tagIndexes;
	
	/** tmp set for tag */
	private Set<String> tmpTags = new TreeSet<String>();

	
	public TrainingData(String training_file) throws CrfLeanException {
		super();
		checkTrainingData(training_file);
	}
	
	/**
	 * Builds an empty set for in-memory use; cols must be positive before addSample, since it is
	 * used as a modulus there.
	 */
	public TrainingData(int cols) {
		super();
		this.cols = cols;
	}
	
	/**
	 * @param sentence
	 */
	public void addSample(List<String> sentence) {
		
		// generate ext_table for this single seq
		table.add(sentence);
		seqCount++;

		for (int i = 0; i < sentence.size(); i++) {
			// A value is a tag when it is last in its row: with cols 3, indexes 2, 5 and 8 are
			// tags.
			if (i % cols == cols - 1) {
				tmpTags.add(sentence.get(i));
			}
		}
	}
	
	/**
	 * Call after the last addSample and before removeFirst. Tag indexes follow sorted order, so
	 * tags {O, B} give B=0 and O=1.
	 */
	public void addSampleEnd() {

		// 将tag存储结构转换后统一上的表。
		tags = new ArrayList<String>(tmpTags).toArray(new String[0]);
		tagNum = tags.length;

		// rows 行总数
		for (List<String> sample : table) { // 逐个序列
			int rows = sample.size() / cols;

			List<String> yStr = new ArrayList<String>();
			List<List<String>> ext_table = new ArrayList<List<String>>();

			for (int i = 0; i < rows; i++) {
				List<String> row = new ArrayList<String>();
				for (int j = 0; j < cols; j++) {
					row.add(sample.get(i * cols + j));
				}
				ext_table.add(row);
				String t = sample.get((i + 1) * cols - 1);
				yStr.add(t);
			}
		}
	}
	
	/**
	 * 
	 * @param training_file
	 * @throws CrfLeanException 
	 */
	private void checkTrainingData(String training_file) throws CrfLeanException {
		
		BufferedReader reader = FileUtil.getBufferedReader(training_file);
		
		// A null reader is treated as a missing file.
		if (reader == null) {
			throw new CrfLeanException(CrfLeanException.TRAINING_FILE_NOT_FOUND, training_file);
		}
		
		try {
			int lines = 0;
			List<String> sentence = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				lines++;

				// 把这一行的回车换行字符去掉。(尤其是行尾的\r字符)
				line = line.trim();

				// Blank lines close a sequence; a sequence shorter than one row, as with repeated
				// blank lines, is skipped rather than stored.
				if (line.length() == 0) {
					// the empty line is the start or end of one sequence
					if (sentence.size() < cols) {
						continue;
					}

					addSample(sentence);
					//new start.
					sentence = new ArrayList<String>();
					continue;
				}

				String[] columns = line.split("\t");
				// The first non-blank line fixes cols; a later line with a different field count
				// fails, reporting the line count.
				if (cols > 0 && cols != columns.length) {
					throw new CrfLeanException(CrfLeanException.TRAINING_FILE_COLUMNS_INCOMPATIBLE, training_file, String.valueOf(lines));
				}
				cols = columns.length;				
				// A row needs the tag column plus at least one other column.
				if (cols < 2) {
					System.out.println("columns should be greater than 1");
					throw new CrfLeanException(CrfLeanException.TRAINING_FILE_COLUMNS_SIZE_ERROR, training_file, String.valueOf(lines));
				}

				// cols > 1
				for (int i = 0; i < cols; i++) {
					String p = columns[i];
					// add segment result & tag
					sentence.add(p);
				}
			}
			// The last sequence needs no blank line after it.
			if (sentence.size() > 0) {
				addSample(sentence);
			}
		} catch (IOException e) {
			throw new CrfLeanException(CrfLeanException.TRAINING_FILE_READ_ERROR);
		} finally {
			FileUtil.closeSilently(reader);
		}
		
		// Runs after the reader closes, so the tag set covers every sequence.
		addSampleEnd();
	}

	public int getCols() {
		return cols;
	}

	public String[] getTags() {
		return tags;
	}

	public int getTagNum() {
		return tagNum;
	}

	public long getSeqCount() {
		return seqCount;
	}

	public boolean isEmpty() {
		return table.isEmpty();
	}
	
	/**
	 * Pops the oldest sequence into the caller's lists: with cols 2, [a, N, b, V] gives rows [a,
	 * N] and [b, V] and y gets the indexes of N and V. Check isEmpty first, because remove(0)
	 * throws on an empty table.
	 */
	public void removeFirst(List<List<String>> ext_table, List<Integer> y) {
		ext_table.clear();
		y.clear();
		
		List<String> ext = table.remove(0);
		int rows = ext.size() / cols;
		for (int i = 0; i < rows; i++) {
			List<String> row = new ArrayList<String>();
			for (int j = 0; j < cols; j++) {
				row.add(ext.get(i * cols + j));
			}
			ext_table.add(row);//实际训练数据
			
			// 得到目标列中的标注
			String t = ext.get((i + 1) * cols - 1);
			int idx = getTagIdx(t);
			y.add(idx);//转换后的tag触发序列
		}
		
		ext.clear();
	}
	
	/**
	 * 同样的tag被替换为数字索引，
	 * 
	 * @param t
	 * @return tag idx
	 */
	private int getTagIdx(String t) {
		// The map is built once from tags, on the first lookup.
		if (tagIndexes == null) {
			tagIndexes = new HashMap<String,Integer>();
			for (int i = 0; i < tags.length; i++) {
				tagIndexes.put(tags[i], i);
			}
		}
		// A tag missing from tags gives null, and unboxing it to int throws NullPointerException.
		return tagIndexes.get(t);
	}
	
}
