/*
 * Copies the news error title and message strings from the context's resources into the fragment's
 * fields. The View constructor delegates with the view's context. unbind has nothing to release
 * because only strings are bound.
 */
package it.onair.suedtirol1.ui.news.newserror;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class NewsErrorDialogFragment_ViewBinding implements Unbinder {
    public NewsErrorDialogFragment_ViewBinding(NewsErrorDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.news_error_title);
        target.message = res.getString(R.string.news_error_message);
    }

    @Deprecated
    public NewsErrorDialogFragment_ViewBinding(NewsErrorDialogFragment target, View source) {
        this(target, source.getContext());
    }

    @Override
    public void unbind() {
    }
}
