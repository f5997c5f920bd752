/*
 * Drivers for checking the main-to-object person string ("X->Y") that the NLP service derives from
 * a sentence. testMultiCase scores a file of sentence, subject and object columns and writes the
 * mismatches. predicateMultiCase labels single-column lines and writes sentence, subject and
 * object. testOneCase prints the V2 result for one sentence, and testDLModel asks a Thrift
 * PersonModel service for a result. Both file routines read and write the same paths, so each run
 * overwrites the other's output; main runs only testOneCase.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.person.Person;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import DLModel.PersonModel;

import org.apache.commons.io.FileUtils;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

public class TestStandardPerson {
	
	public static void main(String[] args) {    
		   testOneCase();
	}
	
	
	public static void testMultiCase() {
		String inputFilePath = "/home/user/work/data/test_data/1117-标准主题对象人称.txt";
		String outputFilePath = "/home/user/work/data/test_data/1117-标准主题对象人称-output.txt";
		
        int validLineNum = 0;
        int errorNum = 0;
        int correctNum = 0;
        try {
			List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
			List<String> errorList = new ArrayList<>();
			for(int i=0;i<lines.size();i++) {
				String[] elements = lines.get(i).split("\t");
				// Only three-column lines are scored; any other line is neither valid nor an
				// error.
				if(elements.length == 3) {
					validLineNum++;
					String sentence = elements[0];
					// Built in the service's own format, e.g. columns 我 and 你 give 我->你.
					String expected = elements[1] + "->" + elements[2];
					String main2ObjectStr = "";
					// A sentence matching the multi-sentence regex is never sent to the service;
					// it gets Person.UNKNOWN, which is then compared like any other answer.
					if(sentence.trim().matches(NLPService.Config.MultiSentenceRegex)) {
						main2ObjectStr = Person.UNKNOWN;
					} else {
						main2ObjectStr =  NLPService.getStandardMain2ObjectPP(sentence);
					}
					
					// A null answer is counted as an error instead of throwing.
					if(main2ObjectStr != null && main2ObjectStr.equals(expected)) {
						correctNum++;
					} else {
						errorList.add(sentence+"\t期望结果" + expected + "/实际结果"+main2ObjectStr);
						errorNum++;
					}
				}
			}
			
			FileUtils.writeLines(new File(outputFilePath), errorList, false);
			
			// Accuracy divides by the valid lines only: 80 correct of 100 lines (90 valid) gives
			// 0.8888889. A file with no valid line gives 0/0, which is NaN as a float.
			System.out.println("总行数 " + lines.size() + " 有效行数 " + validLineNum + " 正确数 " + correctNum + " 错误数 " + errorNum + " 正确率 " + ((float) correctNum / validLineNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void predicateMultiCase() {
		String inputFilePath = "/home/user/work/data/test_data/1117-标准主题对象人称.txt";
		String outputFilePath = "/home/user/work/data/test_data/1117-标准主题对象人称-output.txt";
		
        int validLineNum = 0;
        try {
			List<String> lines = FileUtils.readLines(new File(inputFilePath), "utf-8");
			List<String> output = new ArrayList<>();
			for(int i=0;i<lines.size();i++) {
				String[] elements = lines.get(i).split("\t");
				// Only lines without a tab are labeled, so a fully labeled file produces an empty
				// output.
				if(elements.length == 1) {
					validLineNum++;
					String sentence = elements[0];
					System.out.println(sentence);
					String main2ObjectStr = NLPService.getStandardMain2ObjectPP(sentence);
					// A null answer, or one without "->", throws here; the catch then ends the run
					// before the output file is written.
					String[] main2Object = main2ObjectStr.split("->");
					output.add(sentence + "\t" + main2Object[0] + "\t" +main2Object[1]);
				}
			}
			
			FileUtils.writeLines(new File(outputFilePath), output, false);
			
			System.out.println("总行数 " + lines.size() + " 有效行数 " + validLineNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void testOneCase() {
		
		String[] texts = {"我是一个好人吗？"};
		
		
		
		for(String t:texts) {
			String main2ObjectPP = NLPService.getStandardMain2ObjectPPV2(t);
			System.out.println(t + "\t" + main2ObjectPP);
		}
	}
	
	public static void testDLModel() {
		try {
			// The socket must be open before the binary protocol and client use it.
			TTransport transport = new TSocket("localhost",9090);
			transport.open();

			TProtocol protocol = new  TBinaryProtocol(transport);
			PersonModel.Client client = new PersonModel.Client(protocol);

			perform(client);

			// Reached only when perform succeeds; a TException skips the close.
			transport.close();
			} catch (TException x) {
						x.printStackTrace();
						} 
	}

	private static void perform(PersonModel.Client client) throws TException
		{
		String sp_result = client.getStandardPerson("我妈妈喜欢你");
		System.out.println("result is " + sp_result);
		}

}
