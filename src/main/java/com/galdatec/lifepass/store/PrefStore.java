/*
 * Wraps a private SharedPreferences file named by the subclass. Reads go straight to the file,
 * while puts go to one shared editor and reach the file only when commit is called.
 */
package com.galdatec.lifepass.store;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file: writes are collected and saved by commit(). */
public class PrefStore {

	private final SharedPreferences preferences;
	/**
	 * One editor for the store's whole life, so puts from any caller pile up until the next
	 * commit.
	 */
	private final SharedPreferences.Editor editor;

	PrefStore(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public String getString(String key, String def) {
		return preferences.getString(key, def);
	}

	public boolean getBoolean(String key, boolean def) {
		return preferences.getBoolean(key, def);
	}

	public PrefStore putString(String key, String value) {
		editor.putString(key, value);
		return this;
	}

	public PrefStore putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		return this;
	}

	/**
	 * Writes synchronously and returns whether the write succeeded.
	 */
	public boolean commit() {
		return editor.commit();
	}
}
