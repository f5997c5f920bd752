/*
 * Runnable that tags one fixed sentence with NLPService.tagNamedEntity and adds the current
 * thread's name to a shared correct list or error list, depending on whether the tagged string
 * matches exactly. TestNLPServiceMultiThread starts many of these after a single init, so the list
 * sizes each run logs are running totals across all threads so far.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CheckNLPService implements Runnable {
	/**
	 * The logger is keyed to TestNLPServiceMultiThread, so these lines appear under that class's
	 * name.
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(TestNLPServiceMultiThread.class);

	/**
	 * These lists are static, so every instance and every thread adds to the same three lists;
	 * they are synchronized for that.
	 */
	public static List<String> errorList = Collections.synchronizedList(new ArrayList<String>());
	public static List<String> correctList = Collections.synchronizedList(new ArrayList<String>());
	public static List<String>threadNameList = Collections.synchronizedList(new ArrayList<String>());
	
	@Override
	public void run() {
		String threadName = Thread.currentThread().getName();
		threadNameList.add(threadName);
		logger.info(threadName + " started");
		String ner = NLPService.tagNamedEntity("刘德华今年在北京开演唱会");
		logger.info("ner: " + ner);
		String expected = "<START:PER>刘德华<END><START:TIM>今年<END>在<START:LOC>北京<END>开演唱会";
		// The check is exact string equality, so any difference in tag markup or spacing counts as
		// an error, and a null result also goes to errorList.
		if (expected.equals(ner)){
			correctList.add(threadName);
		}else{
			errorList.add(threadName);
		}
		// Other threads may still be adding while these sizes are read, so each logged count is a
		// snapshot at that moment.
		logger.info("threadName list size " + threadNameList.size());
		logger.info("correct list size " + correctList.size());
		logger.info("error list size " + errorList.size());
	}
}
