/*
 * Starts the person-model Thrift server on a free port in its own thread and points the shared RPC
 * config at it. It checks both deep-learning clients against the server, then stops it and checks
 * that a call after the stop gives null.
 */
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
		// Port 0 makes the system pick a free port, and the socket is closed at once so the server
		// can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// RPCClient reads host and port once, when it is first used.
		NLPService.Config.RPCHost = "localhost";
		NLPService.Config.RPCPort = port;
		TServer server = PersonModelServer.create(port);
		Thread serving = new Thread(server::serve);
		serving.start();
		// Polling until isServing keeps the clients from connecting before the server listens.
		while (!server.isServing()) {
			Thread.sleep(10);
		}
		// the two services answer this sentence differently
		String s = "你不是说明天来吗";
		try {
			assertEquals("2->1", new PersonDeepLearningModel().getMain2ObjectPP(s));
			assertEquals("2->0", new StandardPersonDeepLearningModel().getMain2ObjectPP(s));
		} finally {
			server.stop();
			serving.join();
		}
		// With the server stopped, the RPC call must return null rather than throw.
		assertNull(new PersonDeepModelRPC().get("我喜欢你"));
	}
}
