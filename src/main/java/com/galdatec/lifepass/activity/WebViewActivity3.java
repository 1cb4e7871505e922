package com.galdatec.lifepass.activity;

/** The in-app web page under another name (extra "url"). */
public class WebViewActivity3 extends WebViewActivity {
}
