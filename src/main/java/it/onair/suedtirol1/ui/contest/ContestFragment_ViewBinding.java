/*
 * Connects the contest screen's layout to the fragment. Each view is looked up by id and stored in
 * a fragment field, and click handlers are attached that forward to fragment methods. Colours,
 * drawables, an integer and strings are then read from resources into further fields. All of this
 * happens once in the constructor, which expects the inflated contest layout as source. unbind is
 * empty, so the fields and listeners stay set after it is called.
 */
package it.onair.suedtirol1.ui.contest;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.canhub.cropper.CropImageView;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class ContestFragment_ViewBinding implements Unbinder {
  /**
   * The target is final because the anonymous listeners capture it; each listener forwards to the
   * fragment at click time.
   */
  public ContestFragment_ViewBinding(final ContestFragment target, View source) {
    // Reused for each view that gets both a field and a listener, so every listener attaches to
    // the view found just before it.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.contestWrapper = Utils.findRequiredViewAsType(source, R.id.contest_wrapper, "field 'contestWrapper'", LinearLayout.class);
    target.ivContestImage = Utils.findRequiredViewAsType(source, R.id.contest_image, "field 'ivContestImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvContestDescription = Utils.findRequiredViewAsType(source, R.id.contest_description, "field 'tvContestDescription'", AppCompatTextView.class);
    // Views that also carry a listener are fetched untyped first and then cast into their field,
    // and the untyped reference receives the listener.
    view = Utils.findRequiredView(source, R.id.contest_description_url, "field 'btnContestDescriptionUrl' and method 'onContestDescriptionUrlClicked'");
    target.btnContestDescriptionUrl = Utils.castView(view, R.id.contest_description_url, "field 'btnContestDescriptionUrl'", Button.class);
    // Clicks reach the fragment through doClick of DebouncingOnClickListener, not through a plain
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All DebouncingOnClickListener instances share one enabled flag. After a click, the flag
      // stays off until a posted runnable turns it back on, so a second tap on any bound button
      // before then is dropped.
      @Override
      public void doClick(View v) {
        target.onContestDescriptionUrlClicked();
      }
    });
    // The answer widgets for image, audio, text and video are all looked up here whatever the
    // contest type, so the layout must contain every one of them.
    target.llAnswerImage = Utils.findRequiredViewAsType(source, R.id.contest_answer_image_wrapper, "field 'llAnswerImage'", LinearLayout.class);
    // Its type must be the cropper library's CropImageView, the same type that submitAnswer
    // accepts.
    target.civAnswerImage = Utils.findRequiredViewAsType(source, R.id.contest_answer_image, "field 'civAnswerImage'", CropImageView.class);
    target.tvAnswerImageError = Utils.findRequiredViewAsType(source, R.id.contest_answer_image_error, "field 'tvAnswerImageError'", AppCompatTextView.class);
    target.llAnswerAudio = Utils.findRequiredViewAsType(source, R.id.contest_answer_audio_wrapper, "field 'llAnswerAudio'", LinearLayout.class);
    target.chrRecording = Utils.findRequiredViewAsType(source, R.id.contest_answer_audio_status_recording_chronometer, "field 'chrRecording'", Chronometer.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.contest_answer_audio_length, "field 'tvAudioLength'", AppCompatTextView.class);
    // The record, play, stop and delete buttons each forward to their own fragment method; their
    // drawables are loaded at the end of the constructor.
    view = Utils.findRequiredView(source, R.id.audio_record, "field 'btnAudioRecord' and method 'onRecord'");
    target.btnAudioRecord = Utils.castView(view, R.id.audio_record, "field 'btnAudioRecord'", AppCompatImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_answer_audio_play, "field 'btnAudioPlay' and method 'onPlay'");
    target.btnAudioPlay = Utils.castView(view, R.id.contest_answer_audio_play, "field 'btnAudioPlay'", AppCompatImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_answer_audio_stop, "field 'btnAudioStop' and method 'onAudioStop'");
    target.btnAudioStop = Utils.castView(view, R.id.contest_answer_audio_stop, "field 'btnAudioStop'", AppCompatImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioStop();
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_answer_audio_delete, "field 'btnAudioDelete' and method 'onAudioDelete'");
    target.btnAudioDelete = Utils.castView(view, R.id.contest_answer_audio_delete, "field 'btnAudioDelete'", AppCompatImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioDelete();
      }
    });
    // Each answer type has its own error TextView, looked up next to the widget it reports on.
    target.tvAnswerAudioError = Utils.findRequiredViewAsType(source, R.id.contest_answer_audio_error, "field 'tvAnswerAudioError'", AppCompatTextView.class);
    target.tilAnswerText = Utils.findRequiredViewAsType(source, R.id.contest_answer_text_wrapper, "field 'tilAnswerText'", TextInputLayout.class);
    target.llAnswerVideo = Utils.findRequiredViewAsType(source, R.id.contest_answer_video_wrapper, "field 'llAnswerVideo'", LinearLayout.class);
    target.tvAnswerVideo = Utils.findRequiredViewAsType(source, R.id.contest_answer_video, "field 'tvAnswerVideo'", TextView.class);
    target.tvAnswerVideoError = Utils.findRequiredViewAsType(source, R.id.contest_answer_video_error, "field 'tvAnswerVideoError'", AppCompatTextView.class);
    target.etContestAnswer = Utils.findRequiredViewAsType(source, R.id.contest_answer_text, "field 'etContestAnswer'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", AppCompatEditText.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'etLocation'", AppCompatEditText.class);
    // The AGB checkbox reports changes through a checked-change listener instead of a click
    // listener.
    view = Utils.findRequiredView(source, R.id.agb_accept, "field 'cbAgbAccept' and method 'toggleAgbConfirmation'");
    target.cbAgbAccept = Utils.castView(view, R.id.agb_accept, "field 'cbAgbAccept'", AppCompatCheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not passed on, so toggleAgbConfirmation has to read cbAgbAccept itself. The
        // listener also fires when the state is changed from code, not only by a tap.
        target.toggleAgbConfirmation();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.submit, "field 'btnSubmit'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    // The gallery, camera, video gallery, video camera and AGB buttons keep no field. Only their
    // click listeners are installed, so the fragment cannot reach these views through a field.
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
    view = Utils.findRequiredView(source, R.id.video_gallery, "method 'onVideoGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_camera, "method 'onVideoCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.agb_button, "method 'onAgbButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgbButtonClicked();
      }
    });
    // Resources come last and use the source view's context, so themed values resolve against the
    // context the layout was created with.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns the resolved colour int, not the resource id.
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
    target.iconGrey = ContextCompat.getColor(context, R.color.iconGrey);
    // The four audio drawables are fetched once here and held for the fragment to assign.
    target.audioDrawable = ContextCompat.getDrawable(context, R.drawable.audio);
    target.stopDrawable = ContextCompat.getDrawable(context, R.drawable.stop);
    target.playDrawable = ContextCompat.getDrawable(context, R.drawable.play);
    target.deleteDrawable = ContextCompat.getDrawable(context, R.drawable.delete);
    target.videoMaxLength = res.getInteger(R.integer.video_max_length);
    // These texts are resolved once here; a later locale change is not reflected in the fields.
    target.videoIsRequired = res.getString(R.string.contest_video_is_required);
    target.photoIsRequired = res.getString(R.string.contest_photo_is_required);
    target.audioIsRequired = res.getString(R.string.contest_audio_is_required);
    target.progressUploadContestAnswer = res.getString(R.string.progress_upload_contest_answer);
    target.videoFileEmpty = res.getString(R.string.contest_video_file_empty);
  }

  @Override
  public void unbind() {
  }
}
