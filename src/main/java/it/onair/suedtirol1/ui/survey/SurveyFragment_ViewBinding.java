/*
 * Connects a SurveyFragment to its layout. It fills each view field and fails with a message
 * naming the field if an id is missing or has the wrong type. It also routes clicks on the terms,
 * submit and link buttons, and changes to the terms checkbox, to the fragment's handlers. The
 * image, title, description, max-choices and list views only get their fields set.
 */
package it.onair.suedtirol1.ui.survey;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SurveyFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public SurveyFragment_ViewBinding(final SurveyFragment target, View source) {
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", AppCompatTextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.survey_description, "field 'txtDescription'", AppCompatTextView.class);
        target.txtMaxChoices = Utils.findRequiredViewAsType(source, R.id.survey_max_choices, "field 'txtMaxChoices'", AppCompatTextView.class);
        target.imgSurvey = Utils.findRequiredViewAsType(source, R.id.survey_image, "field 'imgSurvey'", AppCompatImageView.class);
        // One local view is reused for each control that needs both a field and a listener. The
        // error text names both, so a missing id also points at the handler method.
        View view;
        view = Utils.findRequiredView(source, R.id.agb_button, "field 'btnAgb' and method 'onAgbButtonClicked'");
        target.btnAgb = Utils.castView(view, R.id.agb_button, "field 'btnAgb'", AppCompatButton.class);
        // The three buttons' handlers are wrapped in DebouncingOnClickListener. The checkbox
        // listener below is not wrapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onAgbButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.agb_accept, "field 'cbAgbAccept' and method 'toggleAgbConfirmation'");
        target.cbAgbAccept = Utils.castView(view, R.id.agb_accept, "field 'cbAgbAccept'", AppCompatCheckBox.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.toggleAgbConfirmation();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'btnSubmit' and method 'onSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.submit, "field 'btnSubmit'", AppCompatButton.class);
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // previous one, so a fast double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onSubmit();
            }
        });
        target.listChoices = Utils.findRequiredViewAsType(source, R.id.list_choices, "field 'listChoices'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.link_button, "field 'linkButton' and method 'onLinkButtonClicked'");
        target.linkButton = Utils.castView(view, R.id.link_button, "field 'linkButton'", AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onLinkButtonClicked();
            }
        });
    }


}
