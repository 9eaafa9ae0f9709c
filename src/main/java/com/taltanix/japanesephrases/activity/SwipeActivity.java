/*
 * Watches every touch for a fast rightward swipe and finishes the activity when one ends.
 */
package com.taltanix.japanesephrases.activity;

import android.view.MotionEvent;

/**
 * A rightward swipe closes the activity: from anywhere when swipeAnyWhere is set, else only from
 * the left edge.
 */
public class SwipeActivity extends BaseActivity {
    public boolean swipeAnyWhere;
    private float downX, downY;

    public void setSwipeAnyWhere(boolean swipeAnyWhere) {
        this.swipeAnyWhere = swipeAnyWhere;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int width = getWindow().getDecorView().getWidth();
        // Only the down point is stored; the test runs on the up event.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && (swipeAnyWhere || downX < width / 10f)
                && event.getX() - downX > width / 4f && event.getX() - downX > Math.abs(event.getY() - downY)) {
            finish();
        }
        // The event is always passed on, so views still receive it even when finishing.
        return super.dispatchTouchEvent(event);
    }
}
