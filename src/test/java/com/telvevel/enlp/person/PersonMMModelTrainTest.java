package com.telvevel.enlp.person;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PersonMMModelTrainTest {

	@Test
	public void testTrainThenLoad() throws Exception {
		File data = File.createTempFile("person", ".txt");
		File model = new File(data.getPath() + ".model");
		data.deleteOnExit();
		model.deleteOnExit();
		// testTrain reads with the platform charset; the 1st and 6th lines go to its test set.
		Files.write(data.toPath(), Arrays.asList("我爱你\t1\t2", "我想你\t1\t2", "我喜欢你\t1\t2",
				"我恨你\t1\t2", "我等你\t1\t2", "他打我\t3\t1", "他骂我\t3\t1", "他帮我\t3\t1",
				"他笑我\t3\t1", "他找我\t3\t1"), Charset.defaultCharset());

		// The model file does not exist yet: testTrain creates it.
		new PersonMMModel(model.getPath()).testTrain(data.getPath(), model.getPath());

		PersonMMModel loaded = new PersonMMModel(model.getPath());
		assertEquals(Person.getMain2ObjectStr("1", "2"),
				loaded.getMain2ObjectPP(Person.normalize("我爱你")));
		assertEquals(Person.getMain2ObjectStr("3", "1"),
				loaded.getMain2ObjectPP(Person.normalize("他打我")));
	}

	@Test
	public void testEvaluationMatchesTraining() throws Exception {
		// upper-case text (normalize lower-cases it) and labels longer than one character
		// (training keeps only the first character)
		assertEquals("[1.0, 1.0, 1.0]", trainAndGetPrecisions(Arrays.asList("I LOVE YOU\t1\t2",
				"I MISS YOU\t1\t2", "I NEED YOU\t1\t2", "I LIKE YOU\t1\t2", "I SEE YOU\t1\t2",
				"YOU LOVE ME\t2\t1", "YOU MISS ME\t2\t1", "YOU NEED ME\t2\t1", "YOU LIKE ME\t2\t1",
				"YOU SEE ME\t2\t1")));
		assertEquals("[1.0, 1.0, 1.0]", trainAndGetPrecisions(Arrays.asList("我爱你\t1我\t2你",
				"我想你\t1我\t2你", "我喜欢你\t1我\t2你", "我恨你\t1我\t2你", "我等你\t1我\t2你",
				"他打我\t3他\t1我", "他骂我\t3他\t1我", "他帮我\t3他\t1我", "他笑我\t3他\t1我",
				"他找我\t3他\t1我")));
	}

	/** Runs testTrain on the lines and returns the precisions it prints for test, train and all. */
	private static String trainAndGetPrecisions(List<String> lines) throws Exception {
		File data = File.createTempFile("person", ".txt");
		File model = new File(data.getPath() + ".model");
		data.deleteOnExit();
		model.deleteOnExit();
		Files.write(data.toPath(), lines, Charset.defaultCharset());
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			new PersonMMModel(model.getPath()).testTrain(data.getPath(), model.getPath());
		} finally {
			System.setOut(out);
		}
		List<String> precisions = new ArrayList<String>();
		for (String l : b.toString("UTF-8").split("\n")) {
			if (l.contains("the precision: ")) {
				precisions.add(l.substring(l.indexOf("the precision: ") + 15).trim());
			}
		}
		return precisions.toString();
	}
}
