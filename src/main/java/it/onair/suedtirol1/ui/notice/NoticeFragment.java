/*
 * Lets the user compose a notice and hands it to the presenter to send. A notice has required
 * text, an optional photo from camera or gallery, an optional voice clip of up to two minutes, and
 * a traffic-info flag. The presenter is injected and given this view in onCreateView, runs between
 * onStart and onStop, and calls back into the show methods; those drive progress, success and
 * error dialogs through the host AbstractS1Activity. Recording, playback and the shared
 * chronometer coordinate through isRecording, audioRecorder and audioPlayer, and the record, play,
 * stop and delete buttons are shown or hidden to match. Submitting runs Saripaar validation, and
 * only a pass calls cropAndSend.
 */
package it.onair.suedtirol1.ui.notice;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canhub.cropper.CropImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import it.onair.suedtirol1.ui.mediapicker.MediaPicker;
import it.onair.suedtirol1.ui.mediapicker.MediaSource;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.AudioDeleteConfirmationDialogFragment;
import it.onair.suedtirol1.ui.ImageFailureDialogFragment;
import it.onair.suedtirol1.ui.MaxAudioRecordingDurationReachedDialogFragment;

import java.io.File;
import java.util.List;

import app.settings.AppPreferences;

public class NoticeFragment extends Fragment implements NoticeView, Validator.ValidationListener, Chronometer.OnChronometerTickListener, MediaRecorder.OnInfoListener {

    @BindColor(R.color.colorPrimary)
    protected int colorPrimary;

    @BindColor(R.color.colorPrimaryDark)
    protected int colorPrimaryDark;

    @BindColor(R.color.iconGrey)
    protected int iconGrey;

    @BindDrawable(R.drawable.play)
    protected Drawable playDrawable;

    @BindDrawable(R.drawable.audio)
    protected Drawable audioDrawable;

    @BindDrawable(R.drawable.stop)
    protected Drawable stopDrawable;

    @BindDrawable(R.drawable.delete)
    protected Drawable deleteDrawable;

    /**
     * Validation fails while this is empty, showing the field_is_required message.
     */
    @BindView(R.id.notice_text)
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    protected AppCompatEditText etNotice;

    @BindView(R.id.notice_audio_play)
    protected AppCompatImageButton btnAudioPlay;

    @BindView(R.id.notice_audio_record)
    protected AppCompatImageButton btnAudioRecord;

    /**
     * Times both a running recording and a running playback; stops and stopPlayback reset its text
     * to 00:00.
     */
    @BindView(R.id.notice_audio_status_recording_chronometer)
    protected Chronometer chrRecording;

    /**
     * After a recording stops it holds " / mm:ss"; resetAudio clears it.
     */
    @BindView(R.id.notice_audio_length)
    protected AppCompatTextView tvAudioLength;

    @BindView(R.id.notice_audio_stop)
    protected AppCompatImageButton btnAudioStop;

    @BindView(R.id.notice_audio_delete)
    protected AppCompatImageButton btnAudioDelete;

    @BindView(R.id.notice_image)
    protected CropImageView civNoticeImage;

    @BindView(R.id.notice_is_traffic_info)
    protected AppCompatCheckBox cbIsTrafficInfo;

    @BindString(R.string.progress_sending_notice)
    protected String progressSendingNotice;

    /**
     * Injected in onCreateView, so it is null until the view is first created.
     */
    protected NoticePresenter presenter;

    private Validator validator;

    /**
     * Non-null only from a successful prepare in startRecording until stopRecording.
     */
    private MediaRecorder audioRecorder;

    /**
     * A new player is built for each press of play; stopPlayback releases it and sets the field
     * back to null.
     */
    private MediaPlayer audioPlayer;

    /**
     * A fixed path in the cache dir, so each new recording overwrites the previous clip and at
     * most one clip exists at a time.
     */
    private File audioFile;

    /**
     * True from audioRecorder.start until stopRecording, so it guards against both a double start
     * and a double stop.
     */
    private boolean isRecording = false;

    protected AppPreferences session;

    /**
     * Returns the audio area to its empty state: stops playback, deletes the clip file, and leaves
     * only the record button visible with the delete button greyed and disabled. Called when the
     * view is created, before each new recording, after a confirmed delete and when the form is
     * cleared.
     */
    private void resetAudio() {
        stopPlayback();
        // File.delete returns false instead of throwing when no clip exists yet.
        audioFile.delete();
        tvAudioLength.setText(null);
        chrRecording.setTextColor(iconGrey);
        chrRecording.stop();
        btnAudioRecord.setVisibility(View.VISIBLE);
        btnAudioPlay.setVisibility(View.GONE);
        btnAudioStop.setVisibility(View.GONE);
        btnAudioDelete.setEnabled(false);
        // stopRecording recolours the same drawable instance, so the delete icon's tint follows
        // the most recent state.
        deleteDrawable.setColorFilter(iconGrey, PorterDuff.Mode.SRC_ATOP);
        btnAudioDelete.setImageDrawable(deleteDrawable);
    }

    /**
     * Errors may be shown on an enclosing TextInputLayout, so this clears the error there when
     * that layout exists.
     */
    private void clearInputError(EditText editText) {
        ViewParent parent = editText.getParent();
        if (parent instanceof TextInputLayout) {
            final TextInputLayout inputLayout = (TextInputLayout) parent;
            inputLayout.setError(null);
        }
    }

    /**
     * Resets the chronometer text, then resets and releases any player so it leaves the playing
     * state before being freed. An exception is reported to Crashlytics, and the field is nulled
     * either way, so the next onPlay starts with a new player.
     */
    private void stopPlayback() {
        chrRecording.setText("00:00");
        if (audioPlayer != null) {
            try {
                audioPlayer.reset();
                audioPlayer.release();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            audioPlayer = null;
        }
    }

    private void clearNoticeError() {
        clearInputError(etNotice);
    }

    /**
     * Loading happens asynchronously inside the crop view; the image is cropped later, when
     * cropAndSend runs.
     */
    private void setImageFromUri(final Uri uri) throws Exception {
        civNoticeImage.setImageUriAsync(uri);
    }

    /**
     * The signature matches DialogInterface.OnClickListener, so showSuccess can pass it as a
     * lambda.
     */
    private void navigateToOnAir(DialogInterface dialogInterface, int i) {
        ((AbstractS1Activity) getActivity()).navigateToItem(R.id.nav_onair);
        dialogInterface.dismiss();
    }

    /**
     * The picker hands the chosen image's uri to the callback, which places it in the crop view.
     */
    private void pickImage(MediaSource pMediaSource) {
        MediaPicker.Companion.with(getActivity().getSupportFragmentManager()).setSource(pMediaSource).pick(uri -> {
            setImageFromUri(uri);
        });
    }

    /**
     * Starts recording unless one is already running. A new recorder is configured in the order
     * MediaRecorder requires: source, then output format, then output file and encoder, with
     * prepare last. It records AAC at 128000 bit/s and 44100 Hz and is capped at 120000 ms (two
     * minutes); reaching the cap is reported through onInfo.
     */
    private void startRecording() {
        if (!isRecording) {
            // A null recorder means a fresh take, so resetAudio first deletes the old clip before
            // the file is reused.
            if (audioRecorder == null) {
                resetAudio();
                chrRecording.setTextColor(colorPrimary);
                chrRecording.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulsating_onair_buffer));

                audioRecorder = new MediaRecorder();
                try {
                    audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    audioRecorder.setOutputFile(audioFile.getAbsolutePath());
                    audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    audioRecorder.setAudioEncodingBitRate(128000);
                    audioRecorder.setAudioSamplingRate(44100);
                    audioRecorder.setMaxDuration(120000);
                    audioRecorder.setOnInfoListener(this);
                    audioRecorder.prepare();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Without a prepared recorder there is nothing to start.
                    audioRecorder.release();
                    // Nulling the field makes the next onRecord build a new recorder instead of
                    // reaching start on this released one.
                    audioRecorder = null;
                    chrRecording.clearAnimation();
                    chrRecording.setTextColor(iconGrey);
                    return;
                }

            }
            // The base is set to now so the chronometer counts from 00:00 in step with the
            // recorder.
            chrRecording.setBase(SystemClock.elapsedRealtime());
            chrRecording.start();
            audioRecorder.start();
            isRecording = true;
            btnAudioRecord.setVisibility(View.GONE);
            btnAudioStop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends a running recording, shows its length, and switches the controls to play mode with
     * delete enabled. It is also called from onDestroy and onInfo, so it does nothing unless
     * isRecording is true.
     */
    private void stopRecording() {
        if (isRecording) {
            if (audioRecorder != null) {
                try {
                    audioRecorder.stop();
                } catch (RuntimeException e) {
                    // Stopped before any data was recorded: the file holds no valid clip.
                    audioFile.delete();
                }
                // Release follows stop whether stop succeeded or failed, freeing the microphone
                // for the next take.
                audioRecorder.release();
            }
            chrRecording.clearAnimation();
            chrRecording.stop();
            // The length is read before the text is reset: a 75-second take shows " / 01:15".
            tvAudioLength.setText(" / " + chrRecording.getText());
            chrRecording.setText("00:00");
            // Cleared so the next startRecording builds and prepares a fresh recorder.
            audioRecorder = null;
            isRecording = false;
            btnAudioStop.setVisibility(View.GONE);
            btnAudioPlay.setVisibility(View.VISIBLE);
            deleteDrawable.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            btnAudioDelete.setImageDrawable(deleteDrawable);
            btnAudioDelete.setEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is active only while the fragment is started.
        presenter.onShow();
    }

    @Override
    public void onStop() {
        presenter.onHide();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Frees the recorder and player when the fragment is destroyed; each call does nothing if
        // nothing is active.
        stopRecording();
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void showRegistrationRequired() {
        // Without registration the traffic-info option is hidden; showAnnunciatorForm shows it
        // again.
        cbIsTrafficInfo.setVisibility(View.GONE);
    }

    @Override
    public void showAnnunciatorForm() {
        cbIsTrafficInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess() {
        NoticeSuccessDialogFragment dialog = new NoticeSuccessDialogFragment();
        // Confirming the success dialog takes the user to the on-air screen.
        dialog.setConfirmListener((dialogInterface, i) -> navigateToOnAir(dialogInterface, i));
        ((AbstractS1Activity) getActivity()).showDialogFragment(dialog);
    }

    @Override
    public void hideProgress() {
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

    @Override
    public void showProgress() {
        ((AbstractS1Activity) getActivity()).showProgressDialog(progressSendingNotice);
    }

    /**
     * This also cancels the progress dialog that showProgress opened.
     */
    @Override
    public void showImageError() {
        ((AbstractS1Activity) getActivity()).showDialog(ImageFailureDialogFragment.class);
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

    @Override
    public void showSendError() {
        ((AbstractS1Activity) getActivity()).showDialog(NoticeFailureDialogFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: injection supplies presenter before setView, and ButterKnife.bind must
        // run before the drawable setup and resetAudio, which use bound views and resources.
        View rootView = inflater.inflate(R.layout.notice_fragment, container, false);
        ((MainApplication) getActivity().getApplicationContext()).getAppComponent().injectNoticeFragment(this);
        presenter.setView(this);
        ButterKnife.bind(this, rootView);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Uses the same file name every time; see audioFile.
        audioFile = new File(getActivity().getCacheDir().getPath() + "/notice_audio.aac");

        // Audio Record Button
        audioDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);
        btnAudioRecord.setImageDrawable(audioDrawable);

        // Play Button
        playDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);
        btnAudioPlay.setImageDrawable(playDrawable);

        // Stop Button
        stopDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);

        // Delete Button
        deleteDrawable.setColorFilter(iconGrey, PorterDuff.Mode.SRC_ATOP);
        btnAudioDelete.setImageDrawable(deleteDrawable);

        // Starting from the empty state also deletes any clip left in the cache file earlier.
        resetAudio();

        return rootView;
    }

    @OnClick
    void onAudioDelete() {
        // Deleting requires confirmation; only the confirm listener calls resetAudio.
        AudioDeleteConfirmationDialogFragment dialog = new AudioDeleteConfirmationDialogFragment();
        dialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                resetAudio();
                dialogInterface.dismiss();
            }
        });
        ((AbstractS1Activity) getActivity()).showDialogFragment(dialog);
    }

    /**
     * The stop button is shared: it ends a recording if one is running, otherwise it ends playback
     * and brings back the play button.
     */
    @OnClick
    void onAudioStop() {
        btnAudioStop.setVisibility(View.GONE);
        if (isRecording) {
            stopRecording();
        } else {
            btnAudioPlay.setVisibility(View.VISIBLE);
            btnAudioStop.setVisibility(View.GONE);
            chrRecording.stop();
            chrRecording.setText("00:00");

            if (audioPlayer != null) {
                try {
                    audioPlayer.stop();
                    audioPlayer.release();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    @OnClick
    void onCamera() {
        // Without camera permission this only asks for it; onRequestPermissionsResult with code 10
        // then opens the camera picker.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 10);
        } else {
            this.pickImage(MediaSource.CAMERA);
        }
    }

    /**
     * Formats elapsed time as zero-padded mm:ss. For example, 75000 ms gives minutes 1 and seconds
     * (75000 - 60000) / 1000 = 15, shown as "01:15". Minutes do not wrap at 60, so 100 minutes
     * would show three digits.
     */
    @Override
    public void onChronometerTick(Chronometer chrono) {
        long elapsedMillis = SystemClock.elapsedRealtime() - chrono.getBase();
        int minutes = (int) (elapsedMillis / DateUtils.MINUTE_IN_MILLIS);
        int seconds = (int) ((elapsedMillis - minutes * DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS);

        String minuteString = minutes < 10 ? ("0" + minutes) : (minutes + "");
        String secondString = seconds < 10 ? ("0" + seconds) : (seconds + "");

        chrono.setText(minuteString + ":" + secondString);
    }

    @OnClick
    void onGallery() {
        pickImage(MediaSource.GALLERY);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Only the max-duration notice is handled: the user is told the limit was reached and the
        // recording is stopped.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            ((AbstractS1Activity) getActivity()).showDialog(MaxAudioRecordingDurationReachedDialogFragment.class);
            stopRecording();
        }
    }

    /**
     * Each press builds a new player over the clip file after stopPlayback releases any earlier
     * one. The completion listener restores the play button when the clip ends.
     */
    @OnClick
    void onPlay() {
        stopPlayback();
        btnAudioPlay.setVisibility(View.GONE);
        btnAudioStop.setVisibility(View.VISIBLE);

        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    chrRecording.stop();
                    chrRecording.setText("00:00");
                    btnAudioPlay.setVisibility(View.VISIBLE);
                    btnAudioStop.setVisibility(View.GONE);
                }
            });
            audioPlayer.setDataSource(audioFile.getPath());
            // prepare is synchronous, so start can follow directly, and the chronometer is started
            // only once playback has begun.
            audioPlayer.prepare();
            audioPlayer.start();
            chrRecording.setBase(SystemClock.elapsedRealtime());
            chrRecording.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @OnClick
    void onRecord() {
        // Request code 2323 is matched in onRequestPermissionsResult, which starts recording once
        // permission is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 2323);
        } else {
            startRecording();
        }
    }

    @OnClick
    void onSubmit() {
        // Clears the previous error first; validate then calls either onValidationSucceeded or
        // onValidationFailed.
        clearNoticeError();
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // An EditText's error goes on its TextInputLayout when it has one, otherwise on the
        // EditText itself; any other view gets a long Toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            if (view instanceof EditText) {
                ViewParent parent = view.getParent();
                if (parent instanceof TextInputLayout) {
                    final TextInputLayout inputLayout = (TextInputLayout) parent;
                    inputLayout.setError(message);
                } else {
                    ((EditText) view).setError(message);
                }
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The crop view itself is passed so the presenter can take the cropped image. audioFile is
        // passed even when no clip was recorded, so the file may not exist.
        presenter.cropAndSend(
                civNoticeImage,
                audioFile,
                etNotice.getText().toString(),
                cbIsTrafficInfo.isChecked()
        );
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        // The framework passes true when the fragment becomes hidden, so this branch runs when it
        // is shown again: the flag, text, image and clip are all cleared on each reappearance.
        super.onHiddenChanged(isVisibleToUser);
        if (!isVisibleToUser) {
            cbIsTrafficInfo.setChecked(false);
            etNotice.setText(null);
            civNoticeImage.clearImage();
            resetAudio();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since each request asks for a single permission; a
        // denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 2323:
                    startRecording();
                    break;
                case 10:
                    pickImage(MediaSource.CAMERA);
                    break;
                default:
                    break;
            }
        }
    }
}
