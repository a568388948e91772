package it.onair.suedtirol1.ui.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

/**
 * Picks one image, from the camera or from the gallery, and hands its Uri to a callback:
 * {@code MediaPicker.Companion.with(fragmentManager).setSource(MediaSource.GALLERY).pick(uri -> ...)}.
 * A window-less fragment is added to the given manager; it starts the camera or gallery app and
 * removes itself when the result is back. Nothing is handed over when the user cancels.
 */
public class MediaPicker extends Fragment {

    public static final Companion Companion = new Companion();

    private static final String TAG = "MEDIA_PICKER_FRAGMENT_TAG";
    private static final int PICK_REQUEST = 4711;

    /**
     * Receives the picked image. May throw: the error is recorded and the pick ends.
     */
    public interface Callback {
        void onPicked(Uri uri) throws Exception;
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(FragmentManager fragmentManager) {
            return new Builder(fragmentManager);
        }
    }

    public static final class Builder {
        private final FragmentManager fragmentManager;
        private MediaSource source = MediaSource.GALLERY;

        private Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setSource(MediaSource source) {
            this.source = source;
            return this;
        }

        public void pick(Callback callback) {
            MediaPicker picker = new MediaPicker();
            picker.source = source;
            picker.callback = callback;
            fragmentManager.beginTransaction().add(picker, TAG).commitAllowingStateLoss();
        }
    }

    private MediaSource source;
    private Callback callback;
    /** The camera writes the photo here; a new file for every camera pick. */
    private File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated without its caller (the callback is gone): nothing to hand the image to.
        if (callback == null) {
            remove();
            return;
        }
        try {
            if (source == MediaSource.CAMERA) {
                File dir = new File(requireContext().getCacheDir(), "mediapicker");
                dir.mkdirs();
                cameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
                // The image cropper's file provider shares the cache directory.
                Uri cameraUri = FileProvider.getUriForFile(requireContext(),
                        requireContext().getPackageName() + ".cropper.fileprovider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, PICK_REQUEST);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_REQUEST);
            }
        } catch (Exception e) {
            // No app to take or choose a photo, or no way to share the output file.
            FirebaseCrashlytics.getInstance().recordException(e);
            remove();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_REQUEST) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && callback != null) {
            if (source == MediaSource.CAMERA) {
                // The camera app has written the photo to the shared file; read it from there.
                uri = Uri.fromFile(cameraFile);
            } else if (data != null) {
                uri = data.getData();
            }
        }
        if (uri != null) {
            try {
                callback.onPicked(uri);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        remove();
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
