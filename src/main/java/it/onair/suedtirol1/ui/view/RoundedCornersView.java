/*
 * Linear layout whose background is a single-color GradientDrawable, optionally with rounded
 * corners, built from XML attributes at construction and rebuilt whenever the color or rounding
 * changes.
 */
package it.onair.suedtirol1.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import it.onair.suedtirol1.R;

public class RoundedCornersView extends LinearLayout {

    /**
     * Overwritten at construction, where the attribute defaults to false, so corners are square
     * unless rounded is set in XML or through setRounded.
     */
    private boolean rounded = true;
    protected int backgroundColor = 0;

    public RoundedCornersView(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public RoundedCornersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttrs) {

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RoundedCornersView,
                0, 0
        );

        try {
            rounded = a.getBoolean(R.styleable.RoundedCornersView_rounded, false);
            // A missing color falls back to transparent.
            backgroundColor = a.getColor(R.styleable.RoundedCornersView_backgroundColor, context.getResources().getColor(android.R.color.transparent));

        } finally {
            a.recycle();
        }

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor); // Changes this drawbale to use a single color instead of a gradient
        if (rounded) {
            // The radius is in pixels, so the curve looks smaller on denser screens.
            gd.setCornerRadius(5);
        }
        this.setBackground(gd);
    }

    /**
     * Does not store color in backgroundColor; setRounded rebuilds from backgroundColor, so a
     * caller that wants the color kept across it sets that field too, as PlayerView does.
     */
    public void setItemBackground(int color){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color); // Changes this drawbale to use a single color instead of a gradient
        if (rounded) {
            gd.setCornerRadius(5);
        }
        this.setBackground(gd);
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
        // Rebuilds the drawable because rounding is only applied when a background is created.
        setItemBackground(backgroundColor);
    }
}
