/*
 * Starts ten threads, named Thread 0 to Thread 9, that each call NLPService.init concurrently;
 * main does not wait for them.
 */
package com.telvevel.TestNLP;

public class TestNLPServiceInitMultiThread {

	public static void main(String[] args) {
		for (int i = 0; i < 10; i++){
			CheckNLPServiceInit init = new CheckNLPServiceInit();
			Thread thread = new Thread(init, "Thread " + i);
			thread.start();
		}
	}

}
