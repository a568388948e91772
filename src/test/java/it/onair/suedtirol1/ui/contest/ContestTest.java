/*
 * Drives the contest form end to end in the running app. Each test logs a user in, opens the
 * contest screen from the drawer, fills it through its views, and checks the dialogs, screens and
 * events that follow. The helpers all read the shared main and form fields, so openContest must
 * run before fill, record, pickGalleryPhoto or video. Media comes from Robolectric shadows:
 * gallery results are fed back through receiveResult, recordings are bytes written into the
 * recorder's output file, and videos are rows in the shadow content resolver. Tests that stop
 * server start it again in a finally block, so later tests still have one.
 */
package it.onair.suedtirol1.ui.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import app.contest.ContestAnswerSuccess;
import app.contest.ContestAudioUploadSuccess;
import app.contest.ContestImageUploadedEvent;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.ContestAnswer;
import it.onair.suedtirol1.ui.AudioDeleteConfirmationDialogFragment;
import it.onair.suedtirol1.ui.FormsTestCase;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.MaxAudioRecordingDurationReachedDialogFragment;
import it.onair.suedtirol1.ui.onair.OnAirFragment;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ContestTest extends FormsTestCase {

    /**
     * Set by openContest, and replaced whenever a test recreates the activity.
     */
    private MainActivity main;
    /**
     * Set by openContest, and replaced when a test reopens the contest item.
     */
    private ContestFragment form;

    /** A logged-in user opens the contest of the running advertising from the drawer. */
    private void openContest(String email) {
        // The drawer entry here is the same nav_contest item whose visibility the other overload
        // waits for, opened as a plain ContestFragment.
        openContest(email, R.id.nav_contest, ContestFragment.class);
    }

    private void openContest(String email, int item, Class<? extends ContestFragment> screen) {
        // The phone number is derived from the name so each user gets its own. The remainder lies
        // between -999999 and 999999, and Math.abs only ever sees that remainder, so it cannot
        // overflow on Integer.MIN_VALUE. There is no zero padding: a remainder of 42 gives
        // "+3947142".
        main = startLoggedIn(email + "@example.org", "+39471" + Math.abs(email.hashCode() % 1000000));
        // The check always reads nav_contest, even when another item is opened, so both entries
        // need that item to be visible before the screen is opened.
        waitFor("the contest item", () -> ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_contest).isVisible());
        form = open(main, item, screen);
        // Tests read the title and fields only after the form's contest is non-null; before that
        // the form has nothing to show.
        waitFor("the contest", () -> form.contest != null);
    }

    private void pickGalleryPhoto() throws Exception {
        tap(main.findViewById(R.id.gallery));
        // The gallery button must start an ACTION_GET_CONTENT request; the result handed back
        // carries the photo Uri as its data.
        Intent pick = startedForResult(main, Intent.ACTION_GET_CONTENT);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto("7", 64, 48)));
        // Done once the crop view yields a cropped image; a set Uri alone does not satisfy this
        // wait.
        waitFor("the photo", () -> form.civAnswerImage.getCroppedImage() != null);
    }

    /** Records a clip: the microphone's data lands in the file the app gave the recorder. */
    private MediaRecorder record() throws Exception {
        tap(form.btnAudioRecord);
        MediaRecorder recorder = form.recorder;
        // The shadow recorder writes nothing itself, so 2048 zero bytes are put at its output path
        // to give the clip content.
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), new byte[2048]);
        return recorder;
    }

    private void fill(String answer) throws Exception {
        form.etContestAnswer.setText(answer);
        form.etLocation.setText("Bozen");
        // additionalFieldViews maps each extra field's name to its input. The contest served here
        // has one field named Lieblingssong, and any other key gives null.
        form.additionalFieldViews.get("Lieblingssong").setText("Sommer am See");
        pickGalleryPhoto();
        record();
        tap(form.btnAudioStop);
        // The terms box is ticked last. Submit stays disabled until it is checked, and a second
        // tap would untick it again.
        tap(form.cbAgbAccept);
    }

    /**
     * Needs a shown dialog whose layout has the platform message view.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String error(EditText field) {
        // String.valueOf turns a missing error into the text "null", so a comparison fails instead
        // of throwing.
        return String.valueOf(field.getError());
    }

    @Test
    public void guestIsAskedToRegister() {
        // startApp logs nobody in, so the fixed contest entry must ask for registration.
        assertRegistrationAsked(startApp(), R.id.nav_contest_fixed, ContestRequiresRegistrationDialogFragment.class);
    }

    @Test
    public void answersTheContestOnceOnly() throws Exception {
        openContest("anna");
        assertEquals("Gewinnspiel: Konzertkarten", form.tvTitle.getText().toString());
        // The phone field is prefilled from the logged-in user, whose number openContest built
        // with this prefix.
        assertTrue(form.etPhone.getText().toString().startsWith("+39471"));
        fill("Die Band");
        // Collects events of these three classes in the order they arrive, so the checks below can
        // test both order and content.
        List<Object> sent = watch(main, ContestImageUploadedEvent.class, ContestAudioUploadSuccess.class, ContestAnswerSuccess.class);
        tap(form.btnSubmit);
        AlertDialog success = dialog(main, ContestAnswerSuccessDialogFragment.class);
        // The photo and the recording went first, then the answer with the form's fields.
        assertEquals(Set.of(ContestImageUploadedEvent.class, ContestAudioUploadSuccess.class),
                Set.of(sent.get(0).getClass(), sent.get(1).getClass()));
        // The third event holds the answer as returned. Its extra fields come back as a JSON
        // object keyed by field name, which the joined string compares in one go.
        ContestAnswer answer = ((ContestAnswerSuccess) sent.get(2)).getResponse();
        assertEquals("Die Band Bozen {\"Lieblingssong\":\"Sommer am See\"}",
                answer.getAnswerText() + " " + answer.getLocation() + " " + answer.getAdditionalFields());
        assertEquals("Danke fürs Mitmachen! Die Gewinner werden am Freitag benachrichtigt.", message(success));
        press(success, DialogInterface.BUTTON_POSITIVE);
        shown(main, OnAirFragment.class);

        // Shown again, the form is empty, the phone too; a second answer is refused by the server.
        form = open(main, R.id.nav_contest, ContestFragment.class);
        // Joining both texts covers them in one assertion, because the result is empty only if
        // each part is empty.
        assertEquals("", form.etContestAnswer.getText().toString() + form.etPhone.getText());
        // Reopened, the terms box is unticked again, so submit is off until fill ticks it.
        assertFalse(form.btnSubmit.isEnabled());
        fill("Noch einmal");
        // A phone without spaces passes the phone check, unlike "0471 123456" further down. The
        // request therefore reaches the server, and the already-done dialog is what comes back.
        form.etPhone.setText("0471123456");
        tap(form.btnSubmit);
        dialog(main, ContestAlreadyDoneDialogFragment.class);
    }

    @Test
    public void theSuccessMessageStaysOnARotation() throws Exception {
        openContest("greta");
        fill("Die Band");
        tap(form.btnSubmit);
        dialog(main, ContestAnswerSuccessDialogFragment.class);
        // Recreation replaces the activity instance, so main must be reassigned; the dialog
        // fragment has to be restored with the same message.
        main = session.recreate().get();
        assertEquals("Danke fürs Mitmachen! Die Gewinner werden am Freitag benachrichtigt.",
                message(dialog(main, ContestAnswerSuccessDialogFragment.class)));
    }

    @Test
    public void unreachableServerEndsInTheFailureDialog() throws Exception {
        openContest("berta");
        fill("Die Band");
        // With the server stopped, the submit cannot reach it.
        server.stop();
        try {
            tap(form.btnSubmit);
            // The wait ends once a fragment tagged with the failure dialog's class name exists; a
            // null lookup keeps it waiting.
            waitFor("the failure", () -> main.getSupportFragmentManager()
                    .findFragmentByTag(ContestAnswerFailureDialogFragment.class.getName()));
        } finally {
            // Runs even when the wait fails, so the server is back for the next test.
            startServer();
        }
    }

    @Test
    public void submitChecksTheMediaAndTheFields() throws Exception {
        openContest("carla");
        // Nothing is ticked yet, so submit is off.
        assertFalse(form.btnSubmit.isEnabled());
        tap(form.cbAgbAccept);
        tap(form.btnSubmit);
        // The photo is checked first: with no photo, the photo error text is the one set.
        assertEquals(form.photoIsRequired, form.tvAnswerImageError.getText().toString());

        tap(main.findViewById(R.id.camera));
        // The camera path must work as well as the gallery: the photo comes back through an
        // ACTION_IMAGE_CAPTURE result.
        takePhoto(main, startedForResult(main, MediaStore.ACTION_IMAGE_CAPTURE));
        waitFor("the photo", () -> form.civAnswerImage.getImageUri() != null);
        tap(form.btnSubmit);
        // With a photo present, its error is hidden, and the next check in line, the audio one,
        // reports.
        assertEquals(View.GONE, form.tvAnswerImageError.getVisibility());
        assertEquals(form.audioIsRequired, form.tvAnswerAudioError.getText().toString());

        record();
        tap(form.btnAudioStop);
        // A space inside the number is enough to fail the phone check.
        form.etPhone.setText("0471 123456");
        tap(form.btnSubmit);
        String required = main.getString(R.string.field_is_required);
        assertEquals(View.GONE, form.tvAnswerAudioError.getVisibility());
        assertEquals(required, error(form.etContestAnswer));
        assertEquals(main.getString(R.string.field_has_to_be_phone), error(form.etPhone));
        assertEquals(required, error(form.etLocation));
        assertEquals(required, error(form.additionalFieldViews.get("Lieblingssong")));
        // Validation stops before any request, so no failure dialog is shown.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ContestAnswerFailureDialogFragment.class.getName()));
    }

    @Test
    public void opensTheDescriptionAndTheTerms() {
        // The fixed entry opens the ContestScreenView variant, which has the description and terms
        // buttons.
        openContest("dora", R.id.nav_contest_fixed, ContestScreenView.class);
        tap(form.btnContestDescriptionUrl);
        WebViewFragment page = shown(main, WebViewFragment.class);
        assertEquals("https://www.example.org/gewinnspiel", shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        // Back returns to the contest screen, which is looked up again because the earlier view
        // reference belongs to it.
        main.onBackPressed();
        tap(shown(main, ContestScreenView.class).getView().findViewById(R.id.agb_button));
        page = shown(main, WebViewFragment.class);
        // The terms page is served by the local test server, not by the description's host.
        assertEquals("http://127.0.0.1:18080/media/terms-402.html",
                shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void recordsPlaysAndDeletesAudioUpToTheLimit() throws Exception {
        openContest("emma");
        MediaRecorder recorder = record();
        // 120000 ms is the two-minute recording limit.
        assertEquals(120000, shadowOf(recorder).getMaxDuration());
        // While recording, the stop button is what shows.
        assertEquals(View.VISIBLE, form.btnAudioStop.getVisibility());
        tap(form.btnAudioStop);
        assertEquals(View.VISIBLE, form.btnAudioPlay.getVisibility());
        assertTrue(form.btnAudioDelete.isEnabled());

        File clip = form.answerAudioFile;
        // MediaInfo(3000, 0) gives the clip a 3000 ms duration with no preparation delay, so
        // playback starts as soon as play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(form.btnAudioPlay);
        assertTrue(form.audioPlayer.isPlaying());
        assertEquals(View.VISIBLE, form.btnAudioStop.getVisibility());
        // Four seconds of looper time is longer than the 3000 ms clip, so playback completes and
        // the play button returns.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, form.btnAudioPlay.getVisibility());

        tap(form.btnAudioDelete);
        press(dialog(main, AudioDeleteConfirmationDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        // Confirming the delete removes the file itself, not just the view state, and the form
        // returns to its record state.
        assertFalse(clip.exists());
        assertEquals(View.VISIBLE, form.btnAudioRecord.getVisibility());
        assertFalse(form.btnAudioDelete.isEnabled());

        // The recorder reports its two-minute limit: the recording ends with a notice.
        recorder = record();
        // Calling the info listener directly stands in for the recorder hitting its limit. The
        // form must stop, show the notice and keep the clip for playing.
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        dialog(main, MaxAudioRecordingDurationReachedDialogFragment.class);
        assertEquals(View.VISIBLE, form.btnAudioPlay.getVisibility());

        // Closing the app while the clip plays releases the player.
        tap(form.btnAudioPlay);
        // Kept before the restart, because the form's field will not be reachable afterwards.
        MediaPlayer player = form.audioPlayer;
        restartApp();
        // END is the shadow player's state after release, so the player was let go during the
        // shutdown.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** A video as the gallery or camera app hands it out, with its length in milliseconds. */
    private Uri video(String id, String duration) throws Exception {
        // The Uri is all the app gets. It must look up the file path through the resolver's DATA
        // column and read the duration from its metadata.
        Uri uri = Uri.parse("content://org.example.gallery/video/" + id);
        File file = new File(main.getCacheDir(), "VID_" + id + ".mp4");
        // 4096 zero bytes: only the file's presence and name matter here, and the name shows up in
        // the form's video label.
        Files.write(file.toPath(), new byte[4096]);
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.List.of(MediaStore.Video.Media.DATA));
        row.setResults(new Object[][] {{file.getPath()}});
        // Registers the one-row cursor for this Uri only; any other Uri has no row.
        shadowOf(main.getContentResolver()).setCursor(uri, row);
        // The duration is given as a string of milliseconds, as the metadata key reports it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(main, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        return uri;
    }

    /** Taps the button and gives the started app's result; returns the intent it was started with. */
    private Intent pickVideo(int button, String action, int result, Uri video) {
        tap(main.findViewById(button));
        // Checks that the button started a request for this action and returns that request.
        Intent request = startedForResult(main, action);
        // A null video gives no result data, as a canceled picker does.
        shadowOf(main).receiveResult(request, result, video == null ? null : new Intent().setData(video));
        // Runs the main looper so the form handles the result before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void takesVideosWithinTheLengthLimit() throws Exception {
        openContest("frida");
        pickVideo(R.id.video_gallery, Intent.ACTION_PICK, Activity.RESULT_OK, video("31", "31000"));
        // 31000 ms is refused with a notice, and the label stays at its empty text.
        assertEquals("Das Video darf höchstens 30 Sekunden lang sein.", message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertEquals(form.videoFileEmpty, form.tvAnswerVideo.getText().toString());
        // 30999 ms is accepted, so the boundary sits between the two: a clip one millisecond short
        // of 31 seconds still counts as within 30.
        pickVideo(R.id.video_gallery, Intent.ACTION_PICK, Activity.RESULT_OK, video("30", "30999"));
        assertEquals("VID_30.mp4", form.tvAnswerVideo.getText().toString());

        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        // A camera activity with a default-category filter for ACTION_VIDEO_CAPTURE is registered,
        // so the capture intent resolves on the shadow package manager.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, filter);
        Intent capture = pickVideo(R.id.video_camera, MediaStore.ACTION_VIDEO_CAPTURE, Activity.RESULT_OK, video("9", "9000"));
        // EXTRA_DURATION_LIMIT is in seconds; the request asks the camera for at most 30.
        assertEquals(30, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        assertEquals("VID_9.mp4", form.tvAnswerVideo.getText().toString());
        // A camera app whose video the resolver has no row for: no video is taken.
        pickVideo(R.id.video_camera, MediaStore.ACTION_VIDEO_CAPTURE, Activity.RESULT_OK, Uri.parse("content://org.example.camera/video/10"));
        // A previously taken video is dropped, not kept, when the new one cannot be resolved.
        assertEquals(form.videoFileEmpty, form.tvAnswerVideo.getText().toString());
        // A canceled capture with no data leaves the label empty too.
        pickVideo(R.id.video_camera, MediaStore.ACTION_VIDEO_CAPTURE, Activity.RESULT_CANCELED, null);
        assertEquals(form.videoFileEmpty, form.tvAnswerVideo.getText().toString());
    }
}
