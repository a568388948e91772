/*
 * Loads the notice failure title and info strings from the context's resources into the fragment.
 * The deprecated View constructor reuses the view's context. unbind is empty since nothing but
 * strings is bound.
 */
package it.onair.suedtirol1.ui.notice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class NoticeFailureDialogFragment_ViewBinding implements Unbinder {
    public NoticeFailureDialogFragment_ViewBinding(NoticeFailureDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.notice_failure_title);
        target.message = res.getString(R.string.notice_failure_info);
    }

    @Deprecated
    public NoticeFailureDialogFragment_ViewBinding(NoticeFailureDialogFragment target, View source) {
        this(target, source.getContext());
    }

    @Override
    public void unbind() {
    }
}
