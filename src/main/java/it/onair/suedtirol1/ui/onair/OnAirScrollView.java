/*
 * A ScrollView whose height is clamped between optional minimum and maximum pixel sizes read from
 * layout attributes. The bounds are read once in the constructor and applied in onMeasure, which
 * rewrites the parent's height spec before normal measurement. The fragment also reads the maximum
 * to decide how far the playlist may grow.
 */
package it.onair.suedtirol1.ui.onair;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import it.onair.suedtirol1.R;

public class OnAirScrollView extends ScrollView {

    /**
     * The -1 defaults apply only until the constructor reads attributes, which set both fields (0
     * when absent); onMeasure treats any value of 0 or less as no bound.
     */
    public static int defaultMinHeight = -1;
    public static int defaultMaxHeight = -1;
    private int minHeight = defaultMinHeight;
    private int maxHeight = defaultMaxHeight;

    public OnAirScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs, 0);
    }

    /**
     * Reads the min and max height attributes.
     */
    public void readStyleAttributes(Context context, AttributeSet attrs, int defaultStyle) {

        TypedArray arr =
                context.getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.OnAirScrollView,
                        0,
                        0);

        // The array is recycled in finally, so it is returned even if reading fails.
        try {
            minHeight = arr.getDimensionPixelSize(R.styleable.OnAirScrollView_minHeight, 0);
            maxHeight = arr.getDimensionPixelSize(R.styleable.OnAirScrollView_maxHeight, 0);
        } finally {
            arr.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED becomes AT_MOST min, while AT_MOST and EXACTLY sizes are raised to at least
        // min. Example: min 100 with AT_MOST 60 becomes AT_MOST 100.
        if (minHeight > 0) {
            int val = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);

            switch (mode) {
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec =
                            MeasureSpec.makeMeasureSpec(
                                    minHeight,
                                    MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.AT_MOST:
                    heightMeasureSpec =
                            MeasureSpec.makeMeasureSpec(
                                    Math.max(val, minHeight),
                                    MeasureSpec.AT_MOST);
                    break;

                case MeasureSpec.EXACTLY:
                    heightMeasureSpec =
                            MeasureSpec.makeMeasureSpec(
                                    Math.max(val, minHeight),
                                    MeasureSpec.EXACTLY);
                    break;
            }
        }
        // The max runs after the min, so when max is below min the max wins. Example: min 100, max
        // 300 and EXACTLY 500 stays 500 after the min step, then becomes EXACTLY 300.
        if (maxHeight > 0) {
            int val = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);

            switch (mode) {
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec =
                            MeasureSpec.makeMeasureSpec(
                                    maxHeight,
                                    MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.AT_MOST:
                    heightMeasureSpec =
                            MeasureSpec.makeMeasureSpec(
                                    Math.min(val, maxHeight),
                                    MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    heightMeasureSpec =
                            MeasureSpec.makeMeasureSpec(
                                    Math.min(val, maxHeight),
                                    MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
