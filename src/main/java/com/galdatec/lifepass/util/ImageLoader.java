package com.galdatec.lifepass.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The project's image loader: makes sure Universal-Image-Loader is set up (round = rounded images wanted). */
public class ImageLoader {
	public final boolean round;

	public ImageLoader(Context context, boolean round) {
		this.round = round;
		com.nostra13.universalimageloader.core.ImageLoader uil = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!uil.isInited()) uil.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}
}
