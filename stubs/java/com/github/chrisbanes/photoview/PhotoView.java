package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), which no registry here serves:
 * a plain ImageView that shows the image, without pinch zoom or panning.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
