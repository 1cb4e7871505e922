package com.galdatec.lifepass.userdefineview;

import android.content.Context;

/** The same rounded-corner transformation under the name some screens import. */
public class GlideRoundTransform extends com.galdatec.lifepass.util.GlideRoundTransform {

	public GlideRoundTransform(Context context, int dp) {
		super(context, dp);
	}
}
