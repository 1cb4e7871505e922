package com.galdatec.lifepass.activity;

/** Placeholder for issue 5's CommunityMainActivity: its version wins. */
public class CommunityMainActivity extends PlainActivity {
}
