/*
 * Row view for one choice whose child views are bound by ButterKnife through
 * ChoiceItem_ViewBinding. setChoice fills in the title and shows the checkbox when multiple is
 * true, otherwise the radio button.
 */
package it.onair.suedtirol1.ui.survey.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Choice;

public class ChoiceItem extends LinearLayout {

    @BindView(R.id.title)
    protected TextView txtTitle;

    @BindView(R.id.radio_choice)
    protected MaterialRadioButton radioChoice;

    @BindView(R.id.chk_choice)
    protected MaterialCheckBox chkChoice;

    @BindView(R.id.image)
    protected ImageView image;

    @BindView(R.id.btn_play)
    protected ImageButton btnPlay;

    /**
     * Read by setChoice to pick the visible selector, so it needs the wanted mode before that
     * call.
     */
    private boolean multiple;

    public void setChoice(Choice choice) {
        txtTitle.setText(choice.getText());
        radioChoice.setVisibility(multiple ? GONE : VISIBLE);
        chkChoice.setVisibility(multiple ? VISIBLE : GONE);
    }

    protected ChoiceItem() {
        super(null);
    }
}
