/*
 * Wires a NoticeFragment to its inflated layout in one constructor pass. Required views are looked
 * up by id and cast into the fragment's fields, seven views get debouncing click listeners that
 * call the fragment's handler methods, and colors, drawables and one string are read from
 * resources into fields. A missing view or a view of the wrong type makes the lookup throw, so the
 * layout must contain every id used here.
 */
package it.onair.suedtirol1.ui.notice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Chronometer;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canhub.cropper.CropImageView;

import it.onair.suedtirol1.R;

/**
 * Binds the notice form: views to fields, clicks to handler methods, and colors, drawables and the
 * progress text from resources.
 */
public class NoticeFragment_ViewBinding implements Unbinder {
  public NoticeFragment_ViewBinding(final NoticeFragment target, View source) {
    // Reused for each clicked view; the listeners call target, not view, so reassigning it does
    // not change listeners already set.
    View view;
    // The description string is used only in the exception message when the view is missing or its
    // type does not match.
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'etNotice'", AppCompatEditText.class);
    target.civNoticeImage = Utils.findRequiredViewAsType(source, R.id.notice_image, "field 'civNoticeImage'", CropImageView.class);
    target.cbIsTrafficInfo = Utils.findRequiredViewAsType(source, R.id.notice_is_traffic_info, "field 'cbIsTrafficInfo'", AppCompatCheckBox.class);
    target.chrRecording = Utils.findRequiredViewAsType(source, R.id.notice_audio_status_recording_chronometer, "field 'chrRecording'", Chronometer.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.notice_audio_length, "field 'tvAudioLength'", AppCompatTextView.class);
    // The view is found once and then both cast into the field and given the listener, which is
    // why the message names both uses.
    view = Utils.findRequiredView(source, R.id.notice_audio_record, "field 'btnAudioRecord' and method 'onRecord'");
    target.btnAudioRecord = Utils.castView(view, R.id.notice_audio_record, "field 'btnAudioRecord'", AppCompatImageButton.class);
    // DebouncingOnClickListener drops a click that comes right after an earlier one handled by any
    // such listener, so a fast double tap calls only one handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_audio_play, "field 'btnAudioPlay' and method 'onPlay'");
    target.btnAudioPlay = Utils.castView(view, R.id.notice_audio_play, "field 'btnAudioPlay'", AppCompatImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_audio_stop, "field 'btnAudioStop' and method 'onAudioStop'");
    target.btnAudioStop = Utils.castView(view, R.id.notice_audio_stop, "field 'btnAudioStop'", AppCompatImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioStop();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_audio_delete, "field 'btnAudioDelete' and method 'onAudioDelete'");
    target.btnAudioDelete = Utils.castView(view, R.id.notice_audio_delete, "field 'btnAudioDelete'", AppCompatImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioDelete();
      }
    });
    // Gallery, camera and submit are not kept in fields; only their click listeners are set.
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
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    // Resource values come from the context of the inflated layout, not from the fragment.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
    target.iconGrey = ContextCompat.getColor(context, R.color.iconGrey);
    target.playDrawable = ContextCompat.getDrawable(context, R.drawable.play);
    target.audioDrawable = ContextCompat.getDrawable(context, R.drawable.audio);
    target.stopDrawable = ContextCompat.getDrawable(context, R.drawable.stop);
    target.deleteDrawable = ContextCompat.getDrawable(context, R.drawable.delete);
    target.progressSendingNotice = res.getString(R.string.progress_sending_notice);
  }

  /**
   * Empty: fields keep their views and listeners stay attached after unbind, so nothing is
   * released here.
   */
  @Override
  public void unbind() {
  }
}
