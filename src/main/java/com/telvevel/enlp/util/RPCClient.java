/*
 * Wraps one Thrift call to a PersonModel service: get builds a binary-protocol client over a fresh
 * socket, hands it to the subclass's perform, and returns that text, or null when a TException is
 * raised.
 */
package com.telvevel.enlp.util;


import com.telvevel.enlp.NLPService;
import DLModel.PersonModel;


import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

/**
 * Each get opens a new socket to the host and port fixed from NLPService.Config when the class loads.
 */
public abstract class RPCClient {
	
	private static final String host = NLPService.Config.RPCHost;
	private static final int port = NLPService.Config.RPCPort;
	
	@Override
	public String toString() {
		return host + ":" + port;
	}

	public String get(String input)
	{
		try
		{
			TTransport transport;
			transport = new TSocket(host, port);
			transport.open();

			TProtocol protocol = new TBinaryProtocol(transport);
			PersonModel.Client client = new PersonModel.Client(protocol);
			
			// Subclasses make the actual remote call here; the socket is already open and is
			// closed once this returns normally.
			String output = perform(client, input);
			
			transport.close();
			
			return output;
		}
		catch (TException x)
		{
			x.printStackTrace();
		} 
		
		return null;
	}
	
	protected abstract String perform(PersonModel.Client client, String input) throws TException;
}
