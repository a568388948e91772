/*
 * Binds AvatarChangeFragment's crop view, upload button, gallery and camera taps, and its progress
 * string from the inflated layout. Lookups are required finds that fail on a missing id. Taps go
 * through DebouncingOnClickListener, so rapid repeat taps are ignored.
 */
package it.onair.suedtirol1.ui.profile.avatar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.canhub.cropper.CropImageView;

import it.onair.suedtirol1.R;

public class AvatarChangeFragment_ViewBinding implements Unbinder {
  public AvatarChangeFragment_ViewBinding(AvatarChangeFragment target, View source) {
    target.civProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'civProfileImage'", CropImageView.class);
    View view;
    // The upload button is found once and serves as both the btnUpload field and the onImageUpload
    // click target.
    view = Utils.findRequiredView(source, R.id.upload_image, "field 'btnUpload' and method 'onImageUpload'");
    target.btnUpload = Utils.castView(view, R.id.upload_image, "field 'btnUpload'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageUpload();
      }
    });
    // Gallery and camera views are click targets only and are not kept in fields.
    view = Utils.findRequiredView(source, R.id.gallery, "method 'onGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCamera();
      }
    });
    // The progress text shown while uploading comes from the layout view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.progressUploadAvatar = res.getString(R.string.progress_upload_avatar);
  }

  @Override
  public void unbind() {
  }
}
