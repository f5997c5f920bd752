package com.telvevel.enlp.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvevel.enlp.NLPService;

import java.net.ServerSocket;

import org.apache.thrift.server.TServer;
import org.junit.Test;

import DLModel.PersonModelServer;

public class PersonDeepLearningModelTest {

	@Test
	public void personModelOverThrift() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// RPCClient reads host and port once, when it is first used.
		NLPService.Config.RPCHost = "localhost";
		NLPService.Config.RPCPort = port;
		TServer server = PersonModelServer.create(port);
		Thread serving = new Thread(server::serve);
		serving.start();
		while (!server.isServing()) {
			Thread.sleep(10);
		}
		String iLikeYou = Person.getMain2ObjectStr(NLPService.Config.PersonINum, NLPService.Config.PersonYouNum);
		try {
			assertEquals(iLikeYou, new PersonDeepLearningModel().getMain2ObjectPP("我喜欢你"));
			assertEquals(PersonRecognizer.getStandardMain2ObjectPP("我妈妈喜欢你"),
					new StandardPersonDeepLearningModel().getMain2ObjectPP("我妈妈喜欢你"));
		} finally {
			server.stop();
			serving.join();
		}
		assertNull(new PersonDeepModelRPC().get("我喜欢你"));
	}
}
