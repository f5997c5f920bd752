/*
 * Reads a UTF-8 file and prints how many of its lines contain something other than whitespace;
 * lines that are empty after trimming are not counted.
 */
package com.telvevel.TestNLP;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class TestLines {

	public static void main(String[] args) {
		String filePath = "/Users/sampleuser/Downloads/0801-主题人称对象人称-回归训练集-16660.txt";
		try {
			List<String> lines = FileUtils.readLines(new File(filePath), "utf-8");
			int count = 0;
			for(String line:lines){
				if (line.trim().isEmpty()){
					continue;
				}
				count++;
			}
			
			System.out.println(count);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
