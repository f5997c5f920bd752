/*
 * Person analyser that forwards the sentence to a deep-learning model through an RPC client
 * created with each instance.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.util.RPCClient;

/**
 * 通过RPC接入深度学习模型的人称分析器
 */
public class PersonDeepLearningModel extends Person {
	private RPCClient model = new PersonDeepModelRPC();
	
	public PersonDeepLearningModel() {
		load(model);
	}
	
	/**
	 * Only logs the client's description; nothing is connected here.
	 */
	private void load(RPCClient model){
		try{
			System.out.println("加载人称模型："+ model.toString());
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("加载人称模型错误："+ model.toString());
		}		
	}
	
	@Override
	protected String getMainAndObjectPP(String sentence) {
		String tagStr;
		// An exception from the call is printed with the sentence and turned into a null result.
		try {
			tagStr = model.get(sentence);
		} catch (Exception e) {
			System.out.println("出现错误的句子："+ sentence);
			e.printStackTrace();
			return null;
		}
		return tagStr;
	}
}
