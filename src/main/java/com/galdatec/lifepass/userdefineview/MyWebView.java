/*
 * Wraps WebView so that a rightward horizontal fling is reported to the listener set with
 * setPreviousPage. Touches the detector does not consume still reach WebView's own handling.
 */
package com.galdatec.lifepass.userdefineview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/** The app's WebView: a fling to the right asks its owner to show the previous page. */
public class MyWebView extends WebView {

	public interface jumpPreviousPage {
		void jumppreviouspage();
	}

	private jumpPreviousPage previousPage;
	private final GestureDetector detector;

	public MyWebView(Context context) {
		super(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only when it moves right by more than a third of the view's width
				// and is faster horizontally than vertically; on a 1080 px view it must travel
				// past 360 px. e1 may be null when the down event was not seen.
				if (e1 != null && previousPage != null && e2.getX() - e1.getX() > getWidth() / 3f
						&& Math.abs(velocityX) > Math.abs(velocityY)) {
					previousPage.jumppreviouspage();
					return true;
				}
				return false;
			}
		});
	}

	public void setPreviousPage(jumpPreviousPage previousPage) {
		this.previousPage = previousPage;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the detector consumes an event, WebView's own handling is skipped for that event.
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
