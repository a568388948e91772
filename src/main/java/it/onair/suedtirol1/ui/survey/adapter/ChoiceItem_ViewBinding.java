package it.onair.suedtirol1.ui.survey.adapter;

import a1.c_2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import it.onair.suedtirol1.R;

public class ChoiceItem_ViewBinding implements Unbinder {

  public ChoiceItem_ViewBinding(ChoiceItem target) {
    // The item is its own source, so the ids are resolved among its own children.
    this(target, target);
  }

  public ChoiceItem_ViewBinding(ChoiceItem target, View source) {
    target.image = c_2.e(source, R.id.image, "field 'image'", ImageView.class);
    target.txtTitle = c_2.e(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.radioChoice = c_2.e(source, R.id.radio_choice, "field 'radioChoice'", MaterialRadioButton.class);
    target.chkChoice = c_2.e(source, R.id.chk_choice, "field 'chkChoice'", MaterialCheckBox.class);
    target.btnPlay = c_2.e(source, R.id.btn_play, "field 'btnPlay'", ImageButton.class);
  }

  /**
   * Nothing is released, so the bound fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
