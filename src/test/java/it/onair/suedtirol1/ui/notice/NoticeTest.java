/*
 * Drives the listener-message form. A logged-in user writes a notice, may mark it as traffic info,
 * may add a gallery photo and a recording, and sends it. openNotice sets the activity and form
 * that every helper reads, and record reaches the form's private recorder by reflection. Watched
 * events show what reached the server and in which order. Tests that stop server start it again in
 * finally.
 */
package it.onair.suedtirol1.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AudioDeleteConfirmationDialogFragment;
import it.onair.suedtirol1.ui.FormsTestCase;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.MaxAudioRecordingDurationReachedDialogFragment;
import it.onair.suedtirol1.ui.onair.OnAirFragment;

import app.notice.MessageAudioUploadSuccess;
import app.notice.MessagePhotoUploadSuccess;
import app.notice.MessageSendSuccess;

import it.onair.suedtirol1.business.entity.Notice;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class NoticeTest extends FormsTestCase {

    private MainActivity main;
    private NoticeFragment form;

    private void openNotice(String name, String phone) {
        main = startLoggedIn(name + "@example.org", phone);
        // Unlike the contest, the screen is used at once, without waiting for data from the
        // server.
        form = open(main, R.id.nav_notice, NoticeFragment.class);
    }

    /** Records a clip: the microphone's data lands in the file the app gave the recorder. */
    private MediaRecorder record() throws Exception {
        tap(form.btnAudioRecord);
        // The recorder is a private field, so it is read by reflection; the name must match the
        // form's field.
        MediaRecorder recorder = ReflectionHelpers.getField(form, "audioRecorder");
        // The shadow recorder writes nothing itself, so 2048 zero bytes become the clip; the send
        // test checks that length again.
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), new byte[2048]);
        return recorder;
    }

    @Test
    public void guestIsAskedToRegister() {
        assertRegistrationAsked(startApp(), R.id.nav_notice, NoticeRequiresRegistrationDialogFragment.class);
    }

    @Test
    public void sendsTrafficInfoWithPhotoAndRecording() throws Exception {
        openNotice("karl", "+39471555001");
        // The traffic-info box appears for a user with a phone; the user in
        // checksTheTextAndDeletesTheRecording has none and never sees it.
        waitFor("the traffic info box", () -> form.cbIsTrafficInfo.getVisibility() == View.VISIBLE);
        form.etNotice.setText("Stau auf der Brennerautobahn bei Klausen");
        tap(form.cbIsTrafficInfo);
        tap(main.findViewById(R.id.gallery));
        Intent pick = startedForResult(main, Intent.ACTION_GET_CONTENT);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto("8", 64, 48)));
        waitFor("the photo", () -> form.civNoticeImage.getCroppedImage() != null);
        record();
        tap(form.btnAudioStop);
        // Collects the three event types in arrival order, so both order and content can be
        // checked.
        List<Object> sent = watch(main, MessageSendSuccess.class, MessagePhotoUploadSuccess.class, MessageAudioUploadSuccess.class);
        tap(main.findViewById(R.id.submit));
        press(dialog(main, NoticeSuccessDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        // The message went first, then its photo and its recording.
        assertEquals(3, sent.size());
        // Unlike the contest, the message itself goes first, and its media follow in either order.
        Notice notice = ((MessageSendSuccess) sent.get(0)).getNotice();
        assertTrue(notice.isTrafficInfo() && notice.getMessage().startsWith("Stau"));
        assertEquals(Set.of(MessagePhotoUploadSuccess.class, MessageAudioUploadSuccess.class), Set.of(sent.get(1).getClass(), sent.get(2).getClass()));
        // The audio length equals the 2048 bytes that record wrote.
        assertEquals(2048, notice.getAudio().length());
        shown(main, OnAirFragment.class);
    }

    @Test
    public void checksTheTextAndDeletesTheRecording() throws Exception {
        openNotice("lena", null);
        // Without a phone on the account, the traffic-info box stays hidden.
        assertEquals(View.GONE, form.cbIsTrafficInfo.getVisibility());
        tap(main.findViewById(R.id.submit));
        // An empty text fails with the required error, and no request is made, so no success
        // dialog exists.
        assertEquals(main.getString(R.string.field_is_required), String.valueOf(form.etNotice.getError()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(NoticeSuccessDialogFragment.class.getName()));

        MediaRecorder recorder = record();
        // 120000 ms is the two-minute recording limit, the same as on the contest form.
        assertEquals(120000, shadowOf(recorder).getMaxDuration());
        // Calling the info listener directly stands in for the recorder hitting its limit. The
        // clip must stay playable after the notice is confirmed.
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        press(dialog(main, MaxAudioRecordingDurationReachedDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, form.btnAudioPlay.getVisibility());

        // The clip is the recorder's output file.
        File clip = new File(shadowOf(recorder).getOutputPath());
        // MediaInfo(3000, 0) gives the clip 3000 ms with no preparation delay, so play starts at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(form.btnAudioPlay);
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(form, "audioPlayer").isPlaying());
        // Stopping playback brings the play button back.
        tap(form.btnAudioStop);
        assertEquals(View.VISIBLE, form.btnAudioPlay.getVisibility());

        tap(form.btnAudioDelete);
        press(dialog(main, AudioDeleteConfirmationDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        // Confirming the delete removes the clip file and returns the form to recording.
        assertFalse(clip.exists());
        assertEquals(View.VISIBLE, form.btnAudioRecord.getVisibility());

        form.etNotice.setText("Grüße an die Morgensendung!");
        // Text alone is enough: a notice needs no photo and no recording.
        tap(main.findViewById(R.id.submit));
        dialog(main, NoticeSuccessDialogFragment.class);
    }

    @Test
    public void closingTheAppWhileRecordingReleasesTheMicrophone() throws Exception {
        openNotice("nora", null);
        MediaRecorder recorder = record();
        // The restart must release the recorder that was still running.
        restartApp();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void unreachableServerEndsInTheFailureDialog() throws Exception {
        openNotice("mia", null);
        form.etNotice.setText("Hallo");
        server.stop();
        try {
            tap(main.findViewById(R.id.submit));
            // Runs inside the try, so the finally block restarts the server even if no failure
            // dialog appears.
            dialog(main, NoticeFailureDialogFragment.class);
        } finally {
            startServer();
        }
    }
}
