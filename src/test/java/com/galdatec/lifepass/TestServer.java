package com.galdatec.lifepass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdatec.lifepass.activity.LauncherActivity;

import com.galdatec.lifepass.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Runs the stub server in the tests' JVM, opens screens from the launcher and waits for the answers on the main looper. */
public class TestServer {

	/** a fresh server on a free port, with UrlUtil pointed at it */
	public static StubServer start() throws Exception {
		StubServer server = new StubServer(0).start();
		System.setProperty("lifepass.server", server.baseUrl());
		return server;
	}

	/** starts LauncherActivity, taps its entry with the label and gives the intent that it started */
	public static Intent fromLauncher(String label) {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		ViewGroup entries = launcher.findViewById(R.id.launcher_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			if (((TextView) entries.getChildAt(i)).getText().toString().equals(label)) {
				entries.getChildAt(i).performClick();
			}
		}
		return shadowOf(launcher).getNextStartedActivity();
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
