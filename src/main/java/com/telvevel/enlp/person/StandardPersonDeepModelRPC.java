/*
 * Supplies the remote call: the input text goes to the Thrift PersonModel client's
 * getStandardPerson, and a TException passes to the caller.
 */
package com.telvevel.enlp.person;

import DLModel.PersonModel;

import com.telvevel.enlp.util.RPCClient;

import org.apache.thrift.TException;

public class StandardPersonDeepModelRPC extends RPCClient {

	@Override
	protected String perform(PersonModel.Client client, String input) throws TException {
		return client.getStandardPerson(input);
	}

}
