package com.galdatec.lifepass.events;

/** Asks the main screen to show the tab at this index. */
public class MainTabChange {
	public final int index;

	public MainTabChange(int index) {
		this.index = index;
	}
}
