package com.alleFen.ui.intelligentcommunity.home;

import com.galdatec.lifepass.activity.PlainActivity;

/** The community list, opened from the web page's villageHome when no community is chosen. */
public class CommunityListActivity extends PlainActivity {
}
