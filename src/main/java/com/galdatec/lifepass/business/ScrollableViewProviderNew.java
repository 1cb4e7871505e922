package com.galdatec.lifepass.business;

import android.view.View;

/** A pager page that gives its scrolling list. */
public interface ScrollableViewProviderNew {
	View getScrollableView();
}
