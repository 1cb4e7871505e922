/*
 * Renders LauncherActivity once, at a fixed 360 by 640 dp xhdpi configuration with native
 * graphics. It draws the decor view into a bitmap saved under target and prints every visible
 * non-empty text. The only assertion is that the PNG file is not empty.
 */
package com.galdatec.lifepass.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdatec.lifepass.TestServer;
import com.galdatec.lifepass.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start: the stub server and LauncherActivity under Robolectric; writes target/launcher.png and prints the visible texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherActivityTest {

	@Test
	public void startsAndShowsItsScreen() throws Exception {
		StubServer server = TestServer.start();
		Activity activity = Robolectric.setupActivity(LauncherActivity.class);
		// Idling lets posted work finish before drawing; the decor view's measured size then sets
		// the bitmap's dimensions.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		File png = new File("target/launcher.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		System.out.println("Screen " + png.getAbsolutePath() + " shows: " + texts);
		// The server is stopped before the assertion runs.
		server.stop();
		assertTrue(png.length() > 0);
	}

	/**
	 * Walks the tree depth first in child order. A view that is not visible hides its whole
	 * subtree, and any TextView subclass with text is collected.
	 */
	static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
