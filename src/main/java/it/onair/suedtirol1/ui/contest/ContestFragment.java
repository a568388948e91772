/*
 * Runs a contest entry form: the presenter hands over a contest through showAdvertising, which
 * reveals the answer sections the contest needs (video, image, audio, text) and adds one text
 * field per additional field. The user gathers media from a gallery or camera intent, a media
 * picker for images, and an in-app recorder that writes an AAC clip to a fixed cache file.
 * Submitting checks storage permission, then that each required media answer is present, then runs
 * the Saripaar validator, whose success callback passes everything to presenter.submitAnswer. The
 * answer files, the recorder and player, the recording flag and the additional-field map are
 * shared by the audio, reset and submit methods. onCreateView must run first, since it injects the
 * presenter, binds the views and builds the validator; showAdvertising must run before submit,
 * which reads the contest.
 */
package it.onair.suedtirol1.ui.contest;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.canhub.cropper.CropImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Contest;
import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.User;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.AudioDeleteConfirmationDialogFragment;
import it.onair.suedtirol1.ui.ImageFailureDialogFragment;
import it.onair.suedtirol1.ui.MaxAudioRecordingDurationReachedDialogFragment;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import it.onair.suedtirol1.ui.mediapicker.MediaPicker;
import it.onair.suedtirol1.ui.mediapicker.MediaSource;

import validation.AdditionalFieldRule;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the presenter's ContestView, receives validator results, formats the chronometer on each
 * tick and listens to the recorder for the maximum-duration event.
 */
public class ContestFragment extends Fragment implements ContestView, Validator.ValidationListener,
        Chronometer.OnChronometerTickListener, MediaRecorder.OnInfoListener {

    /**
     * Each request code tells onRequestPermissionsResult which action to run again once the
     * permission is granted: storage re-runs onSubmit, record audio starts recording, and the two
     * camera codes open video capture or the image camera picker.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST = 2324;
    private static final int RECORD_AUDIO_PERMISSION_REQUEST = 2323;
    private static final int CAMERA_PERMISSION_REQUEST = 2325;
    private static final int IMAGE_CAMERA_PERMISSION_REQUEST = 10;

    @BindColor(R.color.colorPrimary)
    protected int colorPrimary;

    @BindColor(R.color.colorPrimaryDark)
    protected int colorPrimaryDark;

    @BindColor(R.color.iconGrey)
    protected int iconGrey;

    @BindDrawable(R.drawable.audio)
    protected Drawable audioDrawable;

    @BindDrawable(R.drawable.play)
    protected Drawable playDrawable;

    @BindDrawable(R.drawable.stop)
    protected Drawable stopDrawable;

    @BindDrawable(R.drawable.delete)
    protected Drawable deleteDrawable;

    @BindView(R.id.contest_wrapper)
    protected LinearLayout contestWrapper;

    @BindView(R.id.title)
    protected AppCompatTextView tvTitle;

    @BindView(R.id.contest_image)
    protected AppCompatImageView ivContestImage;

    @BindView(R.id.contest_description)
    protected AppCompatTextView tvContestDescription;

    @BindView(R.id.contest_answer_image_error)
    protected AppCompatTextView tvAnswerImageError;

    @BindView(R.id.contest_answer_image)
    protected CropImageView civAnswerImage;

    @BindView(R.id.contest_answer_video_error)
    protected AppCompatTextView tvAnswerVideoError;

    @BindView(R.id.contest_answer_video_wrapper)
    protected LinearLayout llAnswerVideo;

    @BindView(R.id.contest_answer_video)
    protected TextView tvAnswerVideo;

    @BindView(R.id.contest_answer_image_wrapper)
    protected LinearLayout llAnswerImage;

    @BindView(R.id.contest_answer_audio_error)
    protected AppCompatTextView tvAnswerAudioError;

    @BindView(R.id.contest_answer_audio_status_recording_chronometer)
    protected Chronometer chrRecording;

    @BindView(R.id.contest_answer_audio_length)
    protected AppCompatTextView tvAudioLength;

    @BindView(R.id.contest_answer_audio_delete)
    protected AppCompatImageButton btnAudioDelete;

    @BindView(R.id.contest_answer_audio_stop)
    protected AppCompatImageButton btnAudioStop;

    @BindView(R.id.contest_answer_audio_play)
    protected AppCompatImageButton btnAudioPlay;

    @BindView(R.id.audio_record)
    protected AppCompatImageButton btnAudioRecord;

    @BindView(R.id.contest_answer_audio_wrapper)
    protected LinearLayout llAnswerAudio;

    @BindView(R.id.contest_answer_text_wrapper)
    protected TextInputLayout tilAnswerText;

    /**
     * Sequence 1 puts the required-field check before sequence 2, so an empty phone is reported as
     * required rather than as a bad number.
     */
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @BindView(R.id.contest_answer_text)
    protected AppCompatEditText etContestAnswer;

    /**
     * Accepts a run of 5 to 14 digits, optionally preceded by a plus sign and one to three digits,
     * e.g. +39 followed by 1234567; a value such as 1234 is rejected.
     */
    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @Pattern(regex = "^([\\+][0-9]{1,3})?(\\d){5,14}", messageResId = R.string.field_has_to_be_phone, sequence = 2)
    @BindView(R.id.phone)
    protected AppCompatEditText etPhone;

    @NotEmpty(messageResId = R.string.field_is_required, sequence = 1)
    @BindView(R.id.location)
    protected AppCompatEditText etLocation;

    @BindView(R.id.contest_description_url)
    protected Button btnContestDescriptionUrl;

    @BindString(R.string.progress_upload_contest_answer)
    protected String progressUploadContestAnswer;

    @BindString(R.string.contest_audio_is_required)
    protected String audioIsRequired;

    @BindString(R.string.contest_video_is_required)
    protected String videoIsRequired;

    @BindString(R.string.contest_photo_is_required)
    protected String photoIsRequired;

    /**
     * Compared with the duration of a gallery video in isVideoLengthAllowed and passed as the
     * capture limit to the camera intent, both in seconds.
     */
    @BindInt(R.integer.video_max_length)
    protected int videoMaxLength; // in seconds

    @BindView(R.id.submit)
    protected AppCompatButton btnSubmit;

    @BindString(R.string.contest_video_file_empty)
    protected String videoFileEmpty;

    @BindView(R.id.agb_accept)
    protected AppCompatCheckBox cbAgbAccept;

    @Inject
    protected ContestPresenterContract presenter;

    /**
     * Set by showAdvertising and null before its first call; read by submit, the validation
     * callback, analytics and the URL and terms buttons.
     */
    protected Contest contest;

    protected Validator validator;

    /**
     * Null means no video chosen; set only by setAnswerVideo from a resolved file path and cleared
     * by clearAnswerVideo and the form resets.
     */
    protected File answerVideoFile;

    /**
     * Fixed cache path that the recorder writes and the player reads; resetAudio deletes it, and
     * onSubmit counts a clip as present only if this file exists with non-zero length.
     */
    protected File answerAudioFile;

    /**
     * Non-null only from a successful prepare in startRecording until stopRecording releases it.
     */
    protected MediaRecorder recorder;

    protected MediaPlayer audioPlayer;

    /**
     * Keyed by the field label, which is also the hint; the LinkedHashMap keeps contest order for
     * the JSON and lets addAdditionalFieldViews skip labels already shown.
     */
    protected Map<String, EditText> additionalFieldViews;

    protected FirebaseAnalytics analytics;

    /**
     * Guards startRecording and stopRecording against running twice, and tells onAudioStop whether
     * it stops a recording or a playback.
     */
    protected boolean recording = false;


    // Fragment ------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.contest_fragment, container, false);

        /* Inject */
        ((MainApplication) getActivity().getApplicationContext()).getAppComponent().injectContestFragment(this);
        // Injection has to come before setView, otherwise presenter is still null here.
        this.presenter.setView(this);

        /* Bind views */
        ButterKnife.bind(this, view);

        /* Create validator */
        this.validator = new Validator(this);
        // The listener receives onValidationSucceeded or onValidationFailed once onSubmit calls
        // validate().
        this.validator.setValidationListener(this);

        /* Set audio file */
        answerAudioFile = new File(getActivity().getCacheDir().getPath() + "/contest_answer_audio.aac");

        /* Audio icons */
        audioDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);
        // SRC_ATOP tints the icon shapes; record and play use colorPrimaryDark.
        btnAudioRecord.setImageDrawable(audioDrawable);

        playDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);
        btnAudioPlay.setImageDrawable(playDrawable);

        stopDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);

        // The delete icon starts grey and disabled; stopRecording switches it to colorPrimary once
        // a clip exists, and resetAudio turns it grey again.
        deleteDrawable.setColorFilter(iconGrey, PorterDuff.Mode.SRC_ATOP);
        btnAudioDelete.setImageDrawable(deleteDrawable);

        /* Reset audio */
        resetAudio();

        /* Reset additional fields */
        additionalFieldViews = new LinkedHashMap<>();

        /* Reset values and views */
        answerVideoFile = null;
        // The label shows the empty-file text until setAnswerVideo writes the chosen file name.
        tvAnswerVideo.setText(videoFileEmpty);

        /* Reset agb and submit button */
        cbAgbAccept.setChecked(false);
        // Submit stays disabled until the terms checkbox is ticked, which toggleAgbConfirmation
        // mirrors.
        btnSubmit.setEnabled(false);

        // Used for the per-contest form and participation events.
        analytics = FirebaseAnalytics.getInstance(getContext());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is told when the fragment becomes visible and, in onStop, before the
        // fragment stops.
        presenter.onShow();
    }

    @Override
    public void onStop() {
        presenter.onHide();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops any recording and releases the player so the microphone and the cache file are not
        // held after destruction.
        stopRecording();
        stopAudioPlayback();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the fragment is shown again: the presenter reloads, and every input is emptied
        // so a new entry starts blank; additional-field views stay but lose their text.
        if (!hidden) {
            presenter.refresh();

            /* Reset values */
            etPhone.setText(null);
            etLocation.setText(null);
            etContestAnswer.setText(null);

            for (EditText text : additionalFieldViews.values()) {
                text.setText(null);
            }

            // Clearing the image makes getImageUri null again, so a required photo is reported
            // missing on the next submit.
            civAnswerImage.clearImage();
            resetAudio();

            answerVideoFile = null;
            tvAnswerVideo.setText(videoFileEmpty);

            cbAgbAccept.setChecked(false);
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from onVideoGallery and 2 from onVideoCamera; any non-OK result
        // drops the current video, while an OK result with another code falls through to super.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();

            if (requestCode == 1) {
                // Gallery videos are length-checked here; camera videos skip the check because the
                // capture intent already carries the duration limit.
                if (isVideoLengthAllowed(uri)) {
                    setAnswerVideo(uri);
                } else {
                    // The dialog cannot be cancelled, only dismissed with OK, and the previous
                    // selection is cleared so an overlong video never stays selected.
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.contest_video_too_long_title)
                            .setMessage(String.format(Locale.getDefault(), getString(R.string.contest_video_too_long_message), videoMaxLength))
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();

                    clearAnswerVideo();
                }
                return;
            } else if (requestCode == 2) {
                setAnswerVideo(uri);
                return;
            }
        } else {
            clearAnswerVideo();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request asks for one permission, so only the first result is read; on denial
        // nothing happens and the user must tap again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case RECORD_AUDIO_PERMISSION_REQUEST:
                    startRecording();
                    break;

                case READ_EXTERNAL_STORAGE_PERMISSION_REQUEST:
                    onSubmit();
                    break;

                case CAMERA_PERMISSION_REQUEST:
                    onVideoCamera();
                    break;

                case IMAGE_CAMERA_PERMISSION_REQUEST:
                    pickMedia(MediaSource.CAMERA);
                    break;
            }
        }
    }

    /**
     * Add additional contestant fields views
     */
    private void addAdditionalFieldViews() {
        // i counts views added in this call, so each new field goes right after the answer text in
        // contest order; with tilAnswerText at index 5 the first new field lands at 6 and the
        // second at 7.
        int i = 1;

        for (String field : this.contest.getAdditionalFields()) {
            int index = contestWrapper.indexOfChild(tilAnswerText) + i;
            // Labels already in the map are skipped without advancing i, so a repeated
            // showAdvertising does not duplicate fields.
            if (!additionalFieldViews.containsKey(field)) {
                TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                LinearLayout.LayoutParams textLayoutLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first added field gets a 40 dp top margin to set it apart from the answer
                // text, later ones 8 dp.
                int topMargin = (i == 1 ? 40 : 8);
                textLayoutLayoutParams.setMargins(dpToPx(8), dpToPx(topMargin), dpToPx(8), 0);
                textInputLayout.setLayoutParams(textLayoutLayoutParams);
                textInputLayout.setBoxBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                // The field is created in the layout's context and added to the map below, so the
                // form resets and the JSON reach it.
                EditText editText = new AppCompatEditText(textInputLayout.getContext());
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setTextSize(14);
                editText.setHint(field);
                editText.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                textInputLayout.addView(editText);
                contestWrapper.addView(textInputLayout, index);
                // Registering the rule with the validator makes validate() check these dynamic
                // fields along with the annotated ones.
                validator.put(editText, new AdditionalFieldRule());
                additionalFieldViews.put(field, editText);
                i++;
            }
        }
    }


    // ContestView ---------------------------------------------------------------------------------

    @Override
    public void showAdvertising(CurrentAdvertising.Advertising advertising) {

        /* Set contest */
        this.contest = advertising.getContest();

        /* Set contest image */
        if (advertising.getContest().getImage(getActivity()) != null) {
            // Picasso loads the image asynchronously into the view; the view is hidden when the
            // contest has no image.
            Picasso.get()
                    .load(advertising.getContest().getImage(getActivity()))
                    .into(ivContestImage);

            ivContestImage.setVisibility(View.VISIBLE);
        } else {
            ivContestImage.setVisibility(View.GONE);
        }

        /* Set title and description */
        tvTitle.setText(advertising.getTitle());
        tvContestDescription.setText(advertising.getDescription());

        /* Set contest description url */
        if (this.contest.getAdditionalInformationUrl() != null) {
            // The button that opens the additional information page is shown only when the contest
            // has a URL.
            btnContestDescriptionUrl.setVisibility(View.VISIBLE);
        } else {
            btnContestDescriptionUrl.setVisibility(View.GONE);
        }

        /* Show video */
        if (this.contest.needsAnswerVideo()) {
            // Sections are only made visible here; this method never hides one again.
            llAnswerVideo.setVisibility(View.VISIBLE);
        }

        /* Show image */
        if (this.contest.needsAnswerImage()) {
            llAnswerImage.setVisibility(View.VISIBLE);
        }

        /* Show audio */
        if (this.contest.needsAnswerAudio()) {
            llAnswerAudio.setVisibility(View.VISIBLE);
        }

        /* Show text */
        if (this.contest.needsAnswerText()) {
            tilAnswerText.setVisibility(View.VISIBLE);
        }

        /* Add additional fields */
        addAdditionalFieldViews();

        // Log firebase analytic ContestForm
        String screenName = "Contest_Form_" + advertising.getContest().getCode();
        // One event per contest, e.g. code X is logged as Contest_Form_X.
        analytics.logEvent(screenName, null);
    }

    /**
     * Builds a label-to-text JSON object in contest order, e.g. {"Age":"30"}; with no additional
     * fields it yields {}.
     */
    public String getAdditionalFieldsJson() {
        Map<String, String> result = new LinkedHashMap<>();

        for (Map.Entry<String, EditText> entry : additionalFieldViews.entrySet()) {
            result.put(entry.getKey(), entry.getValue().getText().toString());
        }

        return new GsonBuilder().create().toJson(result);
    }

    /**
     * All dialogs and navigation go through the hosting AbstractS1Activity, so the fragment must
     * sit in that activity.
     */
    @Override
    public void showAlreadyDone() {
        ((AbstractS1Activity) getActivity()).showDialog(ContestAlreadyDoneDialogFragment.class);
    }

    @Override
    public void showError() {
        ((AbstractS1Activity) getActivity()).showDialog(ContestAnswerFailureDialogFragment.class);
    }

    @Override
    public void showProgress() {
        ((AbstractS1Activity) getActivity()).showProgressDialog(progressUploadContestAnswer);
    }

    @Override
    public void hideProgress() {
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

    /**
     * Closes the progress dialog as well, since the upload ended in failure.
     */
    @Override
    public void showUploadFailure() {
        ((AbstractS1Activity) getActivity()).showDialog(ImageFailureDialogFragment.class);
        ((AbstractS1Activity) getActivity()).cancelProgressDismiss();
    }

    /**
     * Logs participation first, then shows the success dialog; its button navigates to nav_onair
     * before closing.
     */
    @Override
    public void showAnswer(String message) {
        // Log contest_participated on firebase analytics
        if (this.contest != null) {
            String contestIdentifier = "Contest_Participated_" + this.contest.getCode();
            analytics.logEvent(contestIdentifier, null);
        }

        ContestAnswerSuccessDialogFragment contestAnswerSuccessDialog = new ContestAnswerSuccessDialogFragment();
        contestAnswerSuccessDialog.setMessage(message);
        contestAnswerSuccessDialog.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((AbstractS1Activity) getActivity()).navigateToItem(R.id.nav_onair);
                dialog.dismiss();
            }
        });

        ((AbstractS1Activity) getActivity()).showDialogFragment(contestAnswerSuccessDialog);
    }

    @Override
    public void showUser(User user) {
        // Prefills contact fields from the user profile; the user can still edit them before
        // submitting.
        etPhone.setText(user.getPhone());
        etLocation.setText(user.getCity());
    }


    // Validator.Listeners -------------------------------------------------------------------------

    @Override
    public void onValidationSucceeded() {
        // Reached only after the media checks in onSubmit and all field rules pass; the crop view
        // itself is passed so the presenter can read the image from it, and answer text is sent
        // even when the contest needs none.
        presenter.submitAnswer(
                contest,
                answerVideoFile,
                civAnswerImage,
                answerAudioFile,
                etContestAnswer.getText().toString(),
                etPhone.getText().toString(),
                etLocation.getText().toString(),
                getAdditionalFieldsJson());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes to the TextInputLayout that directly contains the EditText, to the
        // EditText itself otherwise, and to a toast for views that are not text fields.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages on any view
            if (view instanceof EditText) {
                ViewParent parent = view.getParent();
                if (parent instanceof TextInputLayout) {
                    ((TextInputLayout) parent).setError(message);
                } else {
                    ((EditText) view).setError(message);
                }
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }


    // Chronometer.OnChronometerTickListener -------------------------------------------------------

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Replaces the default format with zero-padded mm:ss, e.g. 125000 ms elapsed gives minutes
        // 2 and seconds 5, shown as 02:05.
        long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
        int minutes = (int) (elapsedMillis / DateUtils.MINUTE_IN_MILLIS);
        int seconds = (int) ((elapsedMillis - minutes * DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS);
        String res = (minutes < 10 ? "0" + minutes : minutes + "") + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
        chronometer.setText(res);
    }


    // MediaRecorder.OnInfoListener ----------------------------------------------------------------

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Fires when the 120000 ms cap set in startRecording is reached; stopping finalizes the
        // clip and switches the UI to playback.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            ((AbstractS1Activity) getActivity()).showDialog(MaxAudioRecordingDurationReachedDialogFragment.class);
            stopRecording();
        }
    }


    // Internal ------------------------------------------------------------------------------------

    /**
     * Reset audio answer
     */
    private void resetAudio() {
        // Stops playback and deletes the cached clip so onSubmit sees no audio, then shows only
        // the record button and a grey, disabled delete button.
        stopAudioPlayback();
        answerAudioFile.delete();

        tvAudioLength.setText(null);
        chrRecording.setTextColor(iconGrey);
        chrRecording.stop();

        btnAudioRecord.setVisibility(View.VISIBLE);
        btnAudioPlay.setVisibility(View.GONE);
        btnAudioStop.setVisibility(View.GONE);

        btnAudioDelete.setEnabled(false);
        deleteDrawable.setColorFilter(iconGrey, PorterDuff.Mode.SRC_ATOP);
        btnAudioDelete.setImageDrawable(deleteDrawable);
    }

    /**
     * Clear EditText field error
     */
    private void clearFieldError(EditText field) {
        // Only errors shown on a parent TextInputLayout are cleared here.
        ViewParent parent = field.getParent();
        if (parent instanceof TextInputLayout) {
            ((TextInputLayout) parent).setError(null);
        }
    }

    /**
     * Stop and release the audio player
     */
    private void stopAudioPlayback() {
        // reset comes before release, and any failure is recorded rather than thrown; nulling the
        // field lets onPlay build a fresh player.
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

    /**
     * Clear all errors
     */
    private void clearErrors() {

        /* Clear video error */
        tvAnswerVideoError.setText(null);
        // Media errors are plain text views, so both text and visibility are cleared before the
        // checks in onSubmit may show one again.
        tvAnswerVideoError.setVisibility(View.GONE);

        /* Clear image error */
        tvAnswerImageError.setText(null);
        tvAnswerImageError.setVisibility(View.GONE);

        /* Clear audio error */
        tvAnswerAudioError.setText(null);
        tvAnswerAudioError.setVisibility(View.GONE);

        /* Clear field errors */
        clearFieldError(etContestAnswer);
        clearFieldError(etPhone);
    }

    /**
     * Convert dp value to pixel value
     */
    private int dpToPx(float dp) {
        // For example, on a density of 2.0, 8 dp becomes 16 px; the cast truncates fractions.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Get the real path from the URI of a video
     */
    private String getRealPathFromUri(Uri contentUri) {
        // Reads the DATA column of the first row; a null cursor yields null, which setAnswerVideo
        // treats as no video.
        String result = null;
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(columnIndex);
            cursor.close();
        }
        return result;
    }

    /**
     * Check if the video is short enough to upload.
     */
    private boolean isVideoLengthAllowed(Uri contentUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getContext(), contentUri);

        String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The duration metadata is in milliseconds and integer division drops the remainder, e.g.
        // 90999 ms becomes 90 s and passes when videoMaxLength is 90.
        long time = Long.parseLong(timeString) / 1000;

        return time <= videoMaxLength;
    }

    private void setAnswerImage(Uri imageUri) throws Exception {
        // The image loads asynchronously; onSubmit later uses getImageUri to decide whether a
        // photo was given.
        civAnswerImage.setImageUriAsync(imageUri);
    }

    private void pickMedia(MediaSource source) {
        // The picked URI comes back through the lambda and is shown in the crop view.
        MediaPicker.Companion.with(getActivity().getSupportFragmentManager()).setSource(source).pick(uri -> setAnswerImage(uri));
    }

    private void setAnswerVideo(Uri uri) {
        // The video is kept as a file path for upload; an unresolved path clears the selection.
        String path = getRealPathFromUri(uri);
        if (path == null) {
            clearAnswerVideo();
            return;
        }
        this.answerVideoFile = new File(path);
        tvAnswerVideo.setText(answerVideoFile.getName());
    }

    private void startRecording() {
        // Does nothing while already recording; recorder is null whenever recording is false, so a
        // new one is built each time.
        if (!recording) {
            if (recorder == null) {
                // Deletes any earlier clip and stops playback before the new recording overwrites
                // the same file.
                resetAudio();

                chrRecording.setTextColor(colorPrimary);
                chrRecording.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pulsating_onair_buffer));

                recorder = new MediaRecorder();

                try {
                    // MediaRecorder needs the source, then the output format, then the file and
                    // encoder, and only then prepare; this order must be kept.
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    recorder.setOutputFile(answerAudioFile.getAbsolutePath());
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    recorder.setAudioEncodingBitRate(128000);
                    recorder.setAudioSamplingRate(44100);
                    // 120000 ms, after which onInfo stops the recording.
                    recorder.setMaxDuration(120000); // 2 min
                    recorder.setOnInfoListener(this);
                    recorder.prepare();
                } catch (Exception e) {
                    // On failure the recorder is released and the chronometer restored, and
                    // recording stays false, so the user can try again.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Without a prepared recorder there is nothing to start.
                    recorder.release();
                    recorder = null;
                    chrRecording.clearAnimation();
                    chrRecording.setTextColor(iconGrey);
                    return;
                }
            }

            // Setting the base to now makes the tick handler count from 00:00.
            chrRecording.setBase(SystemClock.elapsedRealtime());
            chrRecording.start();

            recorder.start();

            recording = true;

            btnAudioRecord.setVisibility(View.GONE);
            btnAudioStop.setVisibility(View.VISIBLE);
        }
    }

    private void stopRecording() {
        if (recording) {
            if (recorder != null) {
                try {
                    // stop throws a RuntimeException when no valid data was recorded; release runs
                    // in either case.
                    recorder.stop();
                } catch (RuntimeException e) {
                    // Stopped before any data was recorded: the file holds no valid clip.
                    answerAudioFile.delete();
                }
                recorder.release();
            }

            chrRecording.clearAnimation();
            chrRecording.stop();

            // The elapsed text is read before the reset below, e.g. 00:42 is kept as " / 00:42"
            // next to the chronometer.
            tvAudioLength.setText(" / " + chrRecording.getText());

            chrRecording.setText("00:00");

            recorder = null;
            recording = false;

            btnAudioStop.setVisibility(View.GONE);
            btnAudioPlay.setVisibility(View.VISIBLE);

            // A clip may now exist, so delete becomes active and takes the primary color.
            deleteDrawable.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            btnAudioDelete.setImageDrawable(deleteDrawable);
            btnAudioDelete.setEnabled(true);
        }
    }

    private void clearAnswerVideo(){
        this.answerVideoFile = null;
        tvAnswerVideo.setText(videoFileEmpty);
    }


    // UI events -----------------------------------------------------------------------------------

    @OnClick
    void onSubmit() {
        // Without storage permission the request is made and onRequestPermissionsResult calls
        // onSubmit again once it is granted.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_PERMISSION_REQUEST);
        } else {
            // Clear errors
            clearErrors();

            // Check if video answer is missing
            if (contest.needsAnswerVideo() && (this.answerVideoFile == null || !this.answerVideoFile.exists() ||
                    this.answerVideoFile.length() <= 0)) {
                tvAnswerVideoError.setText(videoIsRequired);
                tvAnswerVideoError.setVisibility(View.VISIBLE);
                return;
            }

            // Check if image answer is missing
            if (contest.needsAnswerImage() && (civAnswerImage.getImageUri() == null)) {
                tvAnswerImageError.setText(photoIsRequired);
                tvAnswerImageError.setVisibility(View.VISIBLE);
                return;
            }

            // Check if audio answer is missing
            if (contest.needsAnswerAudio() && (this.answerAudioFile == null || !this.answerAudioFile.exists() ||
                    this.answerAudioFile.length() <= 0)) {
                tvAnswerAudioError.setText(audioIsRequired);
                tvAnswerAudioError.setVisibility(View.VISIBLE);
                return;
            }

            // Remove rules for missing contest fields
            if (!contest.needsAnswerText()) {
                // The rule is removed from the validator for good, so validate() no longer
                // requires answer text.
                validator.removeRules(etContestAnswer);
            }

            // Validate fields
            validator.validate();
        }
    }

    @OnClick
    void onVideoGallery() {
        // Request code 1 is handled in onActivityResult with the length check.
        Intent intentVideo = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentVideo, 1);
    }

    @OnClick
    void onVideoCamera() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        } else {
            Intent takeContestVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The extra is in seconds, matching videoMaxLength.
            takeContestVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoMaxLength);

            // Nothing happens when no app can record video.
            if (takeContestVideo.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(takeContestVideo, 2);
            }
        }
    }

    @OnClick
    void onCamera() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // A separate request code so that a grant opens the image camera picker rather than
            // video capture.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, IMAGE_CAMERA_PERMISSION_REQUEST);
        } else {
            pickMedia(MediaSource.CAMERA);
        }
    }

    @OnClick
    void onGallery() {
        // The gallery needs no runtime permission check here.
        pickMedia(MediaSource.GALLERY);
    }

    @OnClick
    void onAudioStop() {
        // Serves both as stop recording and stop playback, chosen by the recording flag.
        btnAudioStop.setVisibility(View.GONE);

        if (recording) {
            stopRecording();
        } else {
            btnAudioPlay.setVisibility(View.VISIBLE);

            btnAudioStop.setVisibility(View.GONE);

            // Playback stop resets the chronometer that onPlay started.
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
    void onAudioDelete() {
        // The clip is deleted only after the user confirms in the dialog.
        AudioDeleteConfirmationDialogFragment dialog = new AudioDeleteConfirmationDialogFragment();
        dialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetAudio();
                dialog.dismiss();
            }
        });
        ((AbstractS1Activity) getActivity()).showDialogFragment(dialog);
    }

    @OnClick
    void onRecord() {
        // Without the permission the request is made and a grant starts recording from
        // onRequestPermissionsResult.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST);
        } else {
            startRecording();
        }
    }

    @OnClick
    void onPlay() {
        // Any earlier player is released first so only one plays at a time.
        stopAudioPlayback();

        btnAudioPlay.setVisibility(View.GONE);
        btnAudioStop.setVisibility(View.VISIBLE);

        audioPlayer = new MediaPlayer();

        try {
            // On natural end the play button returns and the timer resets.
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    chrRecording.stop();
                    chrRecording.setText("00:00");
                    btnAudioPlay.setVisibility(View.VISIBLE);
                    btnAudioStop.setVisibility(View.GONE);
                }
            });
            // Plays the clip from the cache file; if it is missing the failure is recorded and the
            // stop button stays visible.
            audioPlayer.setDataSource(answerAudioFile.getPath());
            audioPlayer.prepare();
            audioPlayer.start();

            // The chronometer counts playback time with the same mm:ss format.
            chrRecording.setBase(SystemClock.elapsedRealtime());
            chrRecording.start();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @OnClick
    void onContestDescriptionUrlClicked() {
        // The page opens only once a contest with an additional information URL has been loaded.
        if (contest != null && this.contest.getAdditionalInformationUrl() != null) {
            ((AbstractS1Activity) getActivity()).showDetailFragment(WebViewFragment.newInstance(this.contest.getAdditionalInformationUrl()));
        }
    }

    @OnCheckedChanged
    void toggleAgbConfirmation() {
        // Submit follows the terms checkbox, so it can never be enabled while the checkbox is
        // unticked.
        btnSubmit.setEnabled(cbAgbAccept.isChecked());
    }

    @OnClick
    void onAgbButtonClicked() {
        // Opens the contest terms in a web view once a contest is loaded.
        if(contest != null) {
            ((AbstractS1Activity) getActivity()).showDetailFragment(WebViewFragment.newInstance(contest.getTermsAndConditions(getActivity())));
        }
    }
}
