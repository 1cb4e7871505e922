/*
 * Checks that NetService.login hands the server's answer to the subscriber's onSuccess as a map,
 * and turns both a server refusal and a dead connection into an _onError code and message. Each
 * test starts a fresh stub server and stops it afterwards. The anonymous subscriber only writes
 * into the user and error fields, which the tests poll with TestServer.await while the main looper
 * idles.
 */
package com.alleFen.netmodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galdatec.lifepass.SHTApp;
import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {

	private StubServer server;
	private Map<String, String> user;
	private String error;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Each call builds a new subscriber, but all of them write into the same two fields, so a test
	 * that expects a second result must clear the field first.
	 */
	private HttpResultSubscriber<Map<String, String>> subscriber() {
		return new HttpResultSubscriber<Map<String, String>>() {
			@Override
			public void onSuccess(Map<String, String> result) {
				user = result;
			}

			@Override
			public void _onError(int code, String message) {
				error = code + " " + message;
			}
		};
	}

	@Test
	public void answersAreReadAsTheSubscribersType() throws Exception {
		NetService.getInstance(SHTApp.getInstance()).login("13800001234", "pw", subscriber());
		TestServer.await(() -> user != null);
		assertEquals("13800001234", user.get("phone"));
		assertNotNull(user.get("ticket"));
	}

	@Test
	public void failuresReachOnError() throws Exception {
		NetService.getInstance(SHTApp.getInstance()).login("13800001234", "", subscriber());
		TestServer.await(() -> error != null);
		assertEquals("400 缺少参数 password", error);

		// Clearing error makes the next await wait for the second failure instead of passing at
		// once on the first one.
		error = null;
		// With the server stopped the request cannot connect, and the test expects code -1 with
		// the app's own message rather than an HTTP status.
		server.stop();
		NetService.getInstance(SHTApp.getInstance()).login("13800001234", "pw", subscriber());
		TestServer.await(() -> error != null);
		assertEquals("-1 网络连接失败", error);
	}
}
