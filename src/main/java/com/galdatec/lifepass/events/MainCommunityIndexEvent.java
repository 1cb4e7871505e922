package com.galdatec.lifepass.events;

/** Asks the community screen to show the page at this index. */
public class MainCommunityIndexEvent {
	public final int index;

	public MainCommunityIndexEvent(int index) {
		this.index = index;
	}
}
