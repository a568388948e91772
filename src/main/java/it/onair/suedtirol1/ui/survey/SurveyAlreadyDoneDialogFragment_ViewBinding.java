/*
 * Loads the dialog's title and message from string resources into its fields; no views are looked
 * up. The View-based constructor only takes that view's context and passes it to the Context-based
 * one.
 */
package it.onair.suedtirol1.ui.survey;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class SurveyAlreadyDoneDialogFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    @Deprecated
    public SurveyAlreadyDoneDialogFragment_ViewBinding(SurveyAlreadyDoneDialogFragment target, View source) {
        this(target, source.getContext());
    }

    public SurveyAlreadyDoneDialogFragment_ViewBinding(SurveyAlreadyDoneDialogFragment target, Context context) {
        Resources res = context.getResources();
        target.title = res.getString(R.string.survey_already_done_title);
        target.message = res.getString(R.string.survey_already_done_info);
    }


}
