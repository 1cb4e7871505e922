package com.galdatec.lifepass.activity;

/** The in-app web page under another name (extra "url"). */
public class WebViewActivity2 extends WebViewActivity {
}
