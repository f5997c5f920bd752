/*
 * Wraps the standard-person RPC client as a Person recognizer whose answer is the remote reply for
 * the sentence.
 */
package com.telvevel.enlp.person;

import com.telvevel.enlp.util.RPCClient;

public class StandardPersonDeepLearningModel extends Person {
	private RPCClient model = new StandardPersonDeepModelRPC();
	
	public StandardPersonDeepLearningModel() {
		load(model);
	}

	private void load(RPCClient client) {
		try {
			System.out.println("加载人称模型：" + client.toString() );
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("加载人称模型错误：" + client.toString());
		}
	}

	@Override
	protected String getMainAndObjectPP(String sentence) {		
		try {
			return  model.get(sentence);
		} catch(Exception e) {
			System.out.println("出现错误的句子：" + sentence);
			e.printStackTrace();
			return null;
		}
	}
}
