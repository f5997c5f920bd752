/*
 * Initialises NLPService once on the main thread. Only if that succeeds does it start 2000
 * CheckNLPService threads, which all tag the same sentence and record outcomes in
 * CheckNLPService's shared lists.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestNLPServiceMultiThread {
	
	private static final Logger logger = LoggerFactory
			.getLogger(TestNLPServiceMultiThread.class);
	static int startedThreadNum = 0;

	public static void main(String[] args) {
		// init finishes before any worker starts, so the workers call tagNamedEntity on a service
		// that has already been initialised.
		boolean succeed = NLPService.init();
		if (succeed) {
			System.out.println("init suceed");
			for (int i = 0; i < 2000; i++) {
				CheckNLPService checker = new CheckNLPService();
				Thread thread = new Thread(checker, "Thread " + i);
				try {
					// main does not join the threads, so it may return while they are still
					// running.
					thread.start();
				} catch (Exception e) {
					e.printStackTrace();
					logger.error(e.getMessage());
				}

			}
		} else {
			System.out.println("init fail");
		}
	}

}
