package com.galdatec.lifepass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdatec.lifepass.stubserver.StubServer;

import java.util.function.BooleanSupplier;

/** Runs the stub server in the tests' JVM and waits for the answers that arrive on the main looper. */
public class TestServer {

	/** a fresh server on a free port, with UrlUtil pointed at it */
	public static StubServer start() throws Exception {
		StubServer server = new StubServer(0).start();
		System.setProperty("lifepass.server", server.baseUrl());
		return server;
	}

	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out waiting for the server's answer", condition.getAsBoolean());
	}
}
