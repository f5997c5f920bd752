/*
 * Stand-in for the deep-learning person model server (the PersonModel Thrift service), which is
 * not part of this project. It answers on NLPService.Config.RPCPort (or the port given as the
 * first argument) from the project's own PersonRecognizer, over the same wire format.
 */
package DLModel;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.person.PersonRecognizer;

import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

public class PersonModelServer implements PersonModel.Iface {

	@Override
	public String getPerson(String input) {
		return PersonRecognizer.getMain2ObjectPP(input);
	}

	@Override
	public String getStandardPerson(String input) {
		return PersonRecognizer.getStandardMain2ObjectPP(input);
	}

	/**
	 * A server on port that has not started yet; serve() blocks, stop() ends it.
	 */
	public static TServer create(int port) throws TTransportException {
		TServerSocket socket = new TServerSocket(port);
		return new TSimpleServer(new TServer.Args(socket).processor(new PersonModel.Processor<>(new PersonModelServer())));
	}

	public static void main(String[] args) throws TTransportException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : NLPService.Config.RPCPort;
		System.out.println("PersonModel stand-in on port " + port);
		create(port).serve();
	}
}
