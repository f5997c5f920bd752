/*
 * Reads and writes a model as a gzip-compressed stream of fields in a fixed order: version,
 * template text, tags, column count, x count, lambda count, lambda values, then the trie. load
 * prints progress to standard output and assembles a Model from the fields it reads, and write
 * must emit them in exactly that order.
 */
package com.telvevel.mllib.crf;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ModelPersiter {

	/**
	 * Decompresses the raw stream; the DataInputStream overload expects data that is already
	 * decompressed.
	 */
	public static Model load(final InputStream input) throws IOException, TemplateException {

		DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new BufferedInputStream(input))));
		
		return load(in);
	}
	
	public static Model load(final DataInputStream in) throws IOException, TemplateException {

		/**
		 * load all statics for model
		 */
		long begin = System.currentTimeMillis();

		// print model version
		String version = in.readUTF();
		System.out.println("model version: " + version);

		String templateStr = in.readUTF();
		Template template = Template.readFromString(templateStr);
		System.out.println("template number: " + template.getItemsSize());

		String[] tags = FileUtil.readArray(in);
		System.out.println("tags number: " + tags.length);

		int cols = in.readInt();
		System.out.println("cols: " + cols);

		int xNum = in.readInt();
		System.out.println("x_num: " + xNum);

		// The lambda count is stored twice, here and at the start of the blocks. The array is
		// sized from this one, and readArray throws if the block count is larger.
		int lambdaSize = in.readInt();
		double[] lambda = new double[lambdaSize];
		FileUtil.readArray(lambda, in);

		DoubleArrayTrie dat = new DoubleArrayTrie();
		dat.load(in);

		System.out.println("lambda loaded: " + lambdaSize);
		System.out.println("model loaded, used time(ms) : " + (System.currentTimeMillis() - begin));

		Model model = new Model(template, tags);
		// The comparison's result is not used, so any stored version loads.
		model.checkVersion(version);
		model.setCols(cols);
		model.setXNum(xNum);
		model.setLambda(lambda);
		model.setDAT(dat);

		return model;
	}

	public static void write(final Model model, final String model_file) throws TemplateException, IOException {

		File file = new File(model_file);
		DataOutputStream fout = null;
		try {
			// Any existing file at the path is replaced.
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();

			fout = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)));
			write(model, fout);	
			// A failure to write the last data and the trailer must reach the caller.
			fout.close();
		} finally {
			// On an exception this closes the stream without throwing again, so the first
			// exception reaches the caller.
			FileUtil.closeSilently(fout);
		}

	}

	/**
	 * Writes to fout without compressing or closing it, in the same field order that
	 * load(DataInputStream) reads.
	 */
	public static void write(final Model model, final DataOutputStream fout) throws IOException {
		fout.writeUTF(model.getVersion());
		fout.writeUTF(model.getTemplate().toText4Persist());
		FileUtil.writeArray(model.getTags(), fout);
		fout.writeInt(model.getCols());
		fout.writeInt(model.getXNum());
		fout.writeInt(model.getLambdaSize());
		FileUtil.writeArray(model.getLambda(), fout);
		model.getDAT().write(fout);
	}
	
}
