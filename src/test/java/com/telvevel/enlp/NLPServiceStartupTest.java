/*
 * Checks that the service starts and that its self-check compares its output with the cases file.
 * It does this by pointing the shared config path at a temp copy with one expected polarity
 * changed, then expecting the check to fail.
 */
package com.telvevel.enlp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class NLPServiceStartupTest {

	@Test
	public void initWarmsUpEveryComponent() {
		assertTrue(NLPService.init());
	}

	@Test
	public void checkComparesEveryCaseOfTheSelfCheckFile() throws Exception {
		assertTrue(NLPService.check());
		String shipped = NLPService.Config.MinTestFilePath;
		String cases = new String(Files.readAllBytes(new File(shipped).toPath()), StandardCharsets.UTF_8);
		File changed = File.createTempFile("MinTest", ".txt");
		// the last check's expected line, polarity [1][-1][0], no longer matches
		Files.write(changed.toPath(), cases.replace("[1][-1][0]", "[1][1][0]").getBytes(StandardCharsets.UTF_8));
		// MinTestFilePath is a static field that every test shares, so the finally block restores
		// it even when the assertion fails.
		NLPService.Config.MinTestFilePath = changed.getPath();
		try {
			assertFalse(NLPService.check());
		} finally {
			NLPService.Config.MinTestFilePath = shipped;
			changed.delete();
		}
	}
}
