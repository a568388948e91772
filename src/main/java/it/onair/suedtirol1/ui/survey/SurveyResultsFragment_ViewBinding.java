/*
 * Wires the results fragment's fields to views in the inflated layout and routes link button
 * clicks to onLinkButtonClicked.
 */
package it.onair.suedtirol1.ui.survey;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class SurveyResultsFragment_ViewBinding implements Unbinder {
    public SurveyResultsFragment_ViewBinding(final SurveyResultsFragment target, View source) {
        // Each lookup finds the view by id and casts it to the field type; the quoted field name
        // appears in the error raised when the view is missing or of another type.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", AppCompatTextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.survey_description, "field 'txtDescription'", AppCompatTextView.class);
        target.imgSurvey = Utils.findRequiredViewAsType(source, R.id.survey_image, "field 'imgSurvey'", AppCompatImageView.class);
        target.txtMaxChoices = Utils.findRequiredViewAsType(source, R.id.survey_max_choices, "field 'txtMaxChoices'", AppCompatTextView.class);
        target.listChoices = Utils.findRequiredViewAsType(source, R.id.list_choices, "field 'listChoices'", RecyclerView.class);
        target.layoutResultsVisibleFrom = Utils.findRequiredViewAsType(source, R.id.results_visible_from, "field 'layoutResultsVisibleFrom'", LinearLayout.class);
        target.txtResultsVisibleFrom = Utils.findRequiredViewAsType(source, R.id.txt_results_visible_from, "field 'txtResultsVisibleFrom'", AppCompatTextView.class);
        // The link button is fetched once as a plain View, so the same instance gets both the
        // field assignment and the click listener.
        View view = Utils.findRequiredView(source, R.id.link_button, "field 'linkButton' and method 'onLinkButtonClicked'");
        target.linkButton = Utils.castView(view, R.id.link_button, "field 'linkButton'", AppCompatButton.class);
        // The debouncing listener drops clicks that come in quick succession, so one tap opens the
        // link once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLinkButtonClicked();
            }
        });
    }

    /**
     * The fields and the listener are left in place; nothing is cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
