/*
 * Connects ChoiceItem's fields to its child views. Each field is found by id in the source view
 * and checked against the expected type, and the quoted field name is used in the error if the
 * view is missing or of another type.
 */
package it.onair.suedtirol1.ui.survey.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import it.onair.suedtirol1.R;

public class ChoiceItem_ViewBinding implements Unbinder {

  public ChoiceItem_ViewBinding(ChoiceItem target) {
    // Uses the item itself as the view to search.
    this(target, target);
  }

  public ChoiceItem_ViewBinding(ChoiceItem target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.radioChoice = Utils.findRequiredViewAsType(source, R.id.radio_choice, "field 'radioChoice'", MaterialRadioButton.class);
    target.chkChoice = Utils.findRequiredViewAsType(source, R.id.chk_choice, "field 'chkChoice'", MaterialCheckBox.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
