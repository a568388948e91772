/*
 * Binds ProfileFragment's views, click handlers and strings from its inflated layout. Each lookup
 * is a required find that fails when the id is missing, and the description string names the field
 * or method that the error should mention. Views that are both a field and a click target are
 * found once, cast, and given a DebouncingOnClickListener. The unregister and show_favorites views
 * are click targets only.
 */
package it.onair.suedtirol1.ui.profile;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;

import it.onair.suedtirol1.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The four text views are plain fields with no click handler, so each needs a single typed
   * lookup.
   */
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'tvFirstName'", AppCompatTextView.class);
    target.tvLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'tvLastName'", AppCompatTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'tvEmail'", AppCompatTextView.class);
    target.tvAnnunciatorState = Utils.findRequiredViewAsType(source, R.id.annunciator_state, "field 'tvAnnunciatorState'", AppCompatTextView.class);
    View view;
    // One lookup serves both the ivProfileImage field and the onChangeAvatar click, so the image
    // itself is the tap target for changing the avatar.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'ivProfileImage' and method 'onChangeAvatar'");
    target.ivProfileImage = Utils.castView(view, R.id.profile_image, "field 'ivProfileImage'", CircleImageView.class);
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens
    // the avatar screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_traffic_annunciator, "field 'btnRegister' and method 'onRegisterTrafficAnnunciator'");
    target.btnRegister = Utils.castView(view, R.id.register_traffic_annunciator, "field 'btnRegister'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterTrafficAnnunciator();
      }
    });
    // The unregister view is never stored in a field; it only routes taps to onUnRegister and so
    // to logout.
    view = Utils.findRequiredView(source, R.id.unregister, "method 'onUnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_favorites, "method 'onOpenFavorites'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenFavorites();
      }
    });
    // Strings come from the layout view's context. They fill the labels that showUser chooses
    // between.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.beTrafficAnnunciator = res.getString(R.string.be_traffic_annunciator);
    target.editProfile = res.getString(R.string.edit_profile);
    target.annunciatorConfirmed = res.getString(R.string.annunciator_confirmed);
    target.annunciatorNotConfirmed = res.getString(R.string.annunciator_not_confirmed);
  }

  @Override
  public void unbind() {
  }
}
