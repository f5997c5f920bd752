/*
 * Runnable that calls NLPService.init on its own thread and prints, with the thread name, whether
 * that call returned true.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

class CheckNLPServiceInit implements Runnable {
	
	@Override
	public void run() {
		String threadName = Thread.currentThread().getName();
		System.out.println(threadName +  " init start");
		boolean succeed = NLPService.init();
		if (succeed) {
			System.out.println(threadName +  " init suceed");
		} else {
			System.out.println(threadName +  " init fail");
		}
		
	}
}
