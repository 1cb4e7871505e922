package com.galdatec.lifepass.store;

import android.content.Context;

/** Stores the chosen community (isChooseCommunity). */
public class CommunityStore extends PrefStore {

	public CommunityStore(Context context) {
		super(context, "community");
	}
}
