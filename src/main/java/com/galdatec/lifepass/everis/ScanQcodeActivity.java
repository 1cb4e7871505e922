package com.galdatec.lifepass.everis;

import com.galdatec.lifepass.activity.PlainActivity;

/** The scan screen, opened from the web page. */
public class ScanQcodeActivity extends PlainActivity {
}
