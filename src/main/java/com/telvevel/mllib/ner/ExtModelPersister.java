/*
 * Saves and loads an ExtModel as one gzip-compressed data stream. The stream holds the CRF model
 * written by ModelPersiter, then an int count, then for each extractor an int key and a UTF name.
 * load reads the fields in the same order, so the two methods must change together.
 */
package com.telvevel.mllib.ner;

import com.telvevel.mllib.crf.FileUtil;
import com.telvevel.mllib.crf.Model;
import com.telvevel.mllib.crf.ModelPersiter;
import com.telvevel.mllib.crf.TemplateException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ExtModelPersister {
	public static void write(ExtModel extModel, String modelFile) throws IOException {
		File file = new File(modelFile);
		Model model = extModel.getCrf();
		DataOutputStream fout = null;
		try {
			// An existing file is deleted and recreated, so the whole old model is replaced.
			if(file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fout = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)));
			ModelPersiter.write(model, fout);

			int extractorNum = 0;
			Map<Integer, String> extractors = extModel.getExtractors();
			// A null extractor map is stored as zero extractors. The count goes first, as load
			// reads it.
			if(extractors != null) {
				extractorNum = extractors.size();
			}
			fout.writeInt(extractorNum);
			if(extractors != null) {
				for(Map.Entry<Integer, String> entry : extractors.entrySet()) {
					fout.writeInt(entry.getKey());
					fout.writeUTF(entry.getValue());
				}
			}
		} catch (IOException e) {
			// The exception still propagates, and finally closes the stream, which also finishes
			// the gzip data.
			throw e;
		} finally {
			FileUtil.closeSilently(fout);
		}
	}

	public static ExtModel load(InputStream is) throws IOException, TemplateException {
		// This method does not close the given stream, so the caller keeps ownership of it.
		DataInputStream in = new DataInputStream(new GZIPInputStream(new BufferedInputStream(is)));
		Model model = ModelPersiter.load(in);
		// A model saved with a null extractor map reads back as an empty map.
		int extractorNum = in.readInt();
		Map<Integer, String> extractors = new HashMap<Integer, String>();
		for(int i = 0; i < extractorNum; i++) {
			int sn = in.readInt();
			String name = in.readUTF();
			extractors.put(sn, name);
		}
		ExtModel extModel = new ExtModel();
		extModel.setCrf(model);
		extModel.setExtractors(extractors);
		return extModel;
	}
	
}
