/*
 * Thrift client that sends the input to the remote person model's getPerson and returns its reply;
 * TException propagates to the caller.
 */
package com.telvevel.enlp.person;

import DLModel.PersonModel;

import com.telvevel.enlp.util.RPCClient;

import org.apache.thrift.TException;

/**
 * 人称分析RPC
 */
public class PersonDeepModelRPC extends RPCClient {

	@Override
	protected String perform(PersonModel.Client client, String input) throws TException {
		return client.getPerson(input);
	}
}
