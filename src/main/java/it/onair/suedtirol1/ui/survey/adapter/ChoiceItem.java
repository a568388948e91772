package it.onair.suedtirol1.ui.survey.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import it.onair.suedtirol1.business.entity.Choice;

/**
 * Row view for one survey choice, with a radio button or a checkbox depending on whether several
 * choices may be picked.
 */
public class ChoiceItem extends LinearLayout {

    @BindView
    protected TextView txtTitle;

    @BindView
    protected MaterialRadioButton radioChoice;

    @BindView
    protected MaterialCheckBox chkChoice;

    @BindView
    protected ImageView image;

    @BindView
    protected ImageButton btnPlay;

    private boolean multiple;

    /**
     * Exactly one of the two controls is visible: the checkbox when multiple is true, the radio
     * button otherwise.
     */
    public void setChoice(Choice choice) {
        txtTitle.setText(choice.getText());
        radioChoice.setVisibility(multiple ? GONE : VISIBLE);
        chkChoice.setVisibility(multiple ? VISIBLE : GONE);
    }

    protected ChoiceItem() {
        super(null);
    }
}
