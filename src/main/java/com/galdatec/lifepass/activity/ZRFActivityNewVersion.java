package com.galdatec.lifepass.activity;

/** Opened from the web page and push links; shows what it was given. */
public class ZRFActivityNewVersion extends PlainActivity {
}
