package com.telvevel.enlp.person;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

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
}
