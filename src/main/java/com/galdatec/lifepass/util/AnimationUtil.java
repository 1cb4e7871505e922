package com.galdatec.lifepass.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides a bar at the bottom in from, or out by, its own height. */
public class AnimationUtil {

	public static Animation createInAnimation(Context context, int height) {
		return slide(height, 0);
	}

	public static Animation createOutAnimation(Context context, int height) {
		return slide(0, height);
	}

	private static Animation slide(int fromY, int toY) {
		Animation animation = new TranslateAnimation(0, 0, fromY, toY);
		animation.setDuration(200);
		animation.setFillAfter(true);
		return animation;
	}
}
