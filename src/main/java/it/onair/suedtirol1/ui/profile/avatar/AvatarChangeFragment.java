package it.onair.suedtirol1.ui.profile.avatar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canhub.cropper.CropImageView;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.ImageFailureDialogFragment;

import picker.MediaPicker;
import picker.MediaSource;

/**
 * Lets the user pick an image from camera or gallery, crop it and upload it as the profile avatar.
 */
public class AvatarChangeFragment extends Fragment implements AvatarChangeView {

    @BindView
    protected CropImageView civProfileImage;

    @BindView
    protected AppCompatButton btnUpload;

    @BindString
    protected String progressUploadAvatar;

    protected AvatarChangePresenter presenter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.avatar_change_fragment, viewGroup, false);
        ((MainApplication) O().getApplication()).getComponent().injectAvatarChange(this);
        ButterKnife.bind(this, view);

        presenter.setView(this);
        q2(true);

        return view;
    }

    /**
     * The camera is used only once permission is granted; the request uses code 10, which
     * onRequestPermissionsResult matches to start the pick.
     */
    @OnClick
    void onCamera() {
        // check for camera permission
        if (ContextCompat.checkSelfPermission(O(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // request permission
            ActivityCompat.requestPermissions(O(), new String[]{Manifest.permission.CAMERA}, 10);
        } else {
            // use picker
            pickImage(MediaSource.CAMERA);
        }
    }

    @OnClick
    void onGallery() {
        // use picker
        pickImage(MediaSource.GALLERY);
    }

    /**
     * Cropping is asynchronous; the result reaches onCropComplete through the listener set in A1,
     * which then uploads.
     */
    @OnClick
    void onImageUpload() {
        // show progress dialog
        ((AbstractS1Activity) O()).showProgressDialog(progressUploadAvatar);

        // get cropped image from view
        if (civProfileImage.getCroppedImage() != null) {
            try {
                // Requests JPEG at quality 90, resized to exactly 256 by 256.
                civProfileImage.e(Bitmap.CompressFormat.JPEG, 90, 256, 256, CropImageView.RequestSizeOptions.RESIZE_EXACT, null);
            } catch (OutOfMemoryError e) {
                showImageFailure();
            }
        }
    }

    /**
     * Stops the presenter and detaches the crop listener, so no crop or upload result reaches the
     * screen while it is hidden.
     */
    @Override
    public void v1() {
        super.v1();

        // unregister for crop result
        presenter.onHide();
        civProfileImage.setOnCropImageCompleteListener(null);
    }

    /**
     * Counterpart of v1; crop results reach onCropComplete only while this listener is set.
     */
    @Override
    public void A1() {
        super.A1();

        presenter.onShow();

        // register for crop result
        civProfileImage.setOnCropImageCompleteListener((view, cropResult) -> onCropComplete(view, cropResult));
    }


    /**
     * Upload becomes possible only after an image has been picked.
     */
    private void showSelectedImage(Uri uri) throws Exception {
        btnUpload.setEnabled(true);

        // set image in crop view
        civProfileImage.setImageUriAsync(uri);
    }

    /**
     * Uploads only when both checks on the result pass and its bitmap is non-null; otherwise the
     * crop is dropped.
     */
    private void onCropComplete(CropImageView view, CropImageView.CropResult result) {
        if (result.j() && result.a(view.getContext()) != null) {
            // upload new profile image
            presenter.uploadAvatar(result.a(view.getContext()));
        }
    }

    private void pickImage(MediaSource mediaSource) {
        MediaPicker.Companion.with(O().G())
                .setSource(mediaSource)
                .pick(uri -> showSelectedImage(uri));
    }

    /**
     * Each outcome shows its dialog and then cancels the progress dialog opened in onImageUpload.
     */
    @Override
    public void showUploadSucceeded() {
        ((AbstractS1Activity) O()).showDialog(AvatarChangedDialogFragment.class);
        ((AbstractS1Activity) O()).cancelProgressDismiss();
    }

    @Override
    public void showUploadFailed() {
        ((AbstractS1Activity) O()).showDialog(AvatarChangeFailureDialogFragment.class);
        ((AbstractS1Activity) O()).cancelProgressDismiss();
    }

    private void showImageFailure() {
        ((AbstractS1Activity) O()).showDialog(ImageFailureDialogFragment.class);
        ((AbstractS1Activity) O()).cancelProgressDismiss();
    }

    /**
     * Only the first grant result and request code 10 from onCamera lead to a pick; a denial does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 10) {
                pickImage(MediaSource.CAMERA);
            }
        }
    }
}
