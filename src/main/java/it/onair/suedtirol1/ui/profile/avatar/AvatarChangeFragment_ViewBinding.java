package it.onair.suedtirol1.ui.profile.avatar;

import a1.b_2;
import a1.c_2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.canhub.cropper.CropImageView;

import it.onair.suedtirol1.R;

/**
 * Fills AvatarChangeFragment's crop view, upload button, click handlers and progress string.
 */
public class AvatarChangeFragment_ViewBinding implements Unbinder {
  public AvatarChangeFragment_ViewBinding(AvatarChangeFragment target, View source) {
    target.civProfileImage = c_2.e(source, R.id.profile_image, "field 'civProfileImage'", CropImageView.class);
    View view;
    // upload_image is both a field and a click target, so it is looked up once, then cast and
    // given the listener.
    view = c_2.d(source, R.id.upload_image, "field 'btnUpload' and method 'onImageUpload'");
    target.btnUpload = c_2.b(view, R.id.upload_image, "field 'btnUpload'", AppCompatButton.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onImageUpload();
      }
    });
    // gallery and camera only get click handlers; no field keeps them.
    view = c_2.d(source, R.id.gallery, "method 'onGallery'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onGallery();
      }
    });
    view = c_2.d(source, R.id.camera, "method 'onCamera'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onCamera();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.progressUploadAvatar = res.getString(R.string.progress_upload_avatar);
  }
}
