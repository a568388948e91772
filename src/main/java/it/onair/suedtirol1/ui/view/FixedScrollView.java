/*
 * Scroll view whose touch scrolling is off until setEnableScrolling(true); while off it neither
 * intercepts nor consumes touches, so they stay with its children or return to the parent.
 */
package it.onair.suedtirol1.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FixedScrollView extends ScrollView {
    /**
     * Starts false, so a new view does not scroll by touch.
     */
    private boolean scrollEnabled = false;

    public FixedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollEnabled()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the gesture to the children instead of starting a scroll.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (isScrollEnabled()) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.scrollEnabled = enableScrolling;
    }
}
