/*
 * Fills the activity's toolbar and image fields. The one-argument constructor searches the
 * window's decor view, which holds the content added by setContentView, so it must run after that
 * call, as onCreate does.
 */
package it.onair.suedtirol1.ui.survey;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;

import it.onair.suedtirol1.R;

import butterknife.internal.Utils;

public class ImageFullscreenActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public ImageFullscreenActivity_ViewBinding(ImageFullscreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageFullscreenActivity_ViewBinding(ImageFullscreenActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", PhotoView.class);
    }


}
