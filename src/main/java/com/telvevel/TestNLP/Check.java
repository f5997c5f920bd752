/*
 * Times one call to NLPService.check, then prints its boolean result and the elapsed wall-clock
 * milliseconds.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;

import java.util.Date;

public class Check {

	public static void main(String[] args) {
		
		Date start = new Date();
		boolean succeed = NLPService.check();
		System.out.println(succeed);
		Date end = new Date();
		System.out.println("time used: " + (end.getTime() -start.getTime()) + "ms");
	}

}
