/*
 * Avatar editor: the user picks an image from camera or gallery, crops it in a CropImageView and
 * uploads it through the presenter. The flow is pick, then showSelectedImage loads the crop view
 * and enables upload. onImageUpload shows progress and starts an async crop, the crop listener
 * calls onCropComplete, and that uploads. The presenter's result calls back into
 * showUploadSucceeded or showUploadFailed. The crop listener and presenter events are active only
 * between onResume and onPause. Each ending, success, upload failure or bad image, shows a dialog
 * and then calls cancelProgressDismiss.
 */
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
import it.onair.suedtirol1.ui.mediapicker.MediaPicker;
import it.onair.suedtirol1.ui.mediapicker.MediaSource;

public class AvatarChangeFragment extends Fragment implements AvatarChangeView {

    @BindView(R.id.profile_image)
    protected CropImageView civProfileImage;

    @BindView(R.id.upload_image)
    protected AppCompatButton btnUpload;

    @BindString(R.string.progress_upload_avatar)
    protected String progressUploadAvatar;

    protected AvatarChangePresenter presenter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Removes every item already in the menu, so this screen shows no menu entries.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The presenter is injected before binding and setView, because setView below dereferences
        // presenter.
        View view = layoutInflater.inflate(R.layout.avatar_change_fragment, viewGroup, false);
        ((MainApplication) getActivity().getApplication()).getAppComponent().injectAvatarChangeFragment(this);
        ButterKnife.bind(this, view);

        presenter.setView(this);
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Request code 10 is the value onRequestPermissionsResult checks before opening the camera
     * picker. With permission already granted, the picker opens at once.
     */
    @OnClick
    void onCamera() {
        // check for camera permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // request permission
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 10);
        } else {
            // use picker
            pickImage(MediaSource.CAMERA);
        }
    }

    /**
     * The gallery path needs no runtime permission check here.
     */
    @OnClick
    void onGallery() {
        // use picker
        pickImage(MediaSource.GALLERY);
    }

    /**
     * Cropping is asynchronous; the result reaches onCropComplete through the listener set in onResume,
     * which then uploads.
     */
    @OnClick
    void onImageUpload() {
        // show progress dialog
        ((AbstractS1Activity) getActivity()).showProgressDialog(progressUploadAvatar);

        // get cropped image from view
        if (civProfileImage.getCroppedImage() != null) {
            // Asks for a JPEG at quality 90 resized exactly to 256 by 256 with no custom output
            // Uri. An OutOfMemoryError while cropping is turned into the image-failure dialog,
            // which also ends the progress.
            try {
                civProfileImage.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 256, 256, CropImageView.RequestSizeOptions.RESIZE_EXACT, null);
            } catch (OutOfMemoryError e) {
                showImageFailure();
            }
        } else {
            // Reached when the crop view returns no cropped image, for example when nothing has
            // been loaded yet.
            showImageFailure();
        }
    }

    @Override
    public void onPause() {
        // Stops the presenter's event subscription and drops the crop listener, so a crop
        // finishing after pause is not uploaded.
        super.onPause();

        // unregister for crop result
        presenter.onHide();
        civProfileImage.setOnCropImageCompleteListener(null);
    }

    /**
     * Counterpart of onPause; crop results reach onCropComplete only while this listener is set.
     */
    @Override
    public void onResume() {
        super.onResume();

        presenter.onShow();

        // register for crop result
        civProfileImage.setOnCropImageCompleteListener((view, cropResult) -> onCropComplete(view, cropResult));
    }


    /**
     * Upload is enabled as soon as a Uri arrives, before the async image load has finished; an
     * empty crop is caught later in onImageUpload.
     */
    private void showSelectedImage(Uri uri) throws Exception {
        btnUpload.setEnabled(true);

        // set image in crop view
        civProfileImage.setImageUriAsync(uri);
    }

    /**
     * Uploads only when both checks on the result pass and its bitmap is non-null; otherwise the
     * image failure dialog is shown.
     */
    private void onCropComplete(CropImageView view, CropImageView.CropResult result) {
        // Both a successful result and a non-null bitmap are needed. For example, a successful
        // crop whose bitmap is null still shows the image failure.
        if (result.isSuccessful() && result.getBitmap(view.getContext()) != null) {
            // upload new profile image
            presenter.uploadAvatar(result.getBitmap(view.getContext()));
        } else {
            showImageFailure();
        }
    }

    private void pickImage(MediaSource mediaSource) {
        // MediaPicker runs on the activity's fragment manager, and each picked Uri goes to
        // showSelectedImage.
        MediaPicker.Companion.with(getActivity().getSupportFragmentManager())
                .setSource(mediaSource)
                .pick(uri -> showSelectedImage(uri));
    }

    /**
     * Called from the presenter's upload-success event; the success dialog's OK also navigates
     * back.
     */
    @Override
    public void showUploadSucceeded() {
        ((AbstractS1Activity) getActivity()).showDialog(AvatarChangedDialogFragment.class);
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

    @Override
    public void showUploadFailed() {
        ((AbstractS1Activity) getActivity()).showDialog(AvatarChangeFailureDialogFragment.class);
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

    /**
     * Shared failure path for an empty crop view, an out-of-memory crop and a failed crop result.
     */
    private void showImageFailure() {
        ((AbstractS1Activity) getActivity()).showDialog(ImageFailureDialogFragment.class);
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array means the request was cancelled. Only index 0 is read, since
        // only CAMERA is requested, and only request code 10 opens the camera.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 10) {
                pickImage(MediaSource.CAMERA);
            }
        }
    }
}
