/*
 * Covers the account area end to end: profile display and logout, avatar changes from gallery or
 * camera, favorites with song radar, and traffic-annunciator registration, update and login by
 * phone. The app is started before every test, and each test registers the users it needs with
 * registerNewUser. newPhone hands out distinct numbers from a static counter, so annunciator
 * phones do not clash within a run. Helpers must run in order: openAccount before reading profile
 * views, openAvatarScreen before pickFromGallery, fillAnnunciatorForm only on an open annunciator
 * form. Failure paths run the failing step inside offline.
 */
package it.onair.suedtirol1.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.AuthenticateSuccess;
import app.account.LoadProfileSuccess;
import app.account.RegisterUserSuccess;

import com.canhub.cropper.CropImageView;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.ImageFailureDialogFragment;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.InsertFavoriteSuccessDialogFragment;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangeFailureDialogFragment;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangeFragment;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangedDialogFragment;
import it.onair.suedtirol1.ui.profile.favorite.FavoriteFragment;
import it.onair.suedtirol1.ui.profile.favorite.dialog.DeleteFavoriteDialogFragment;
import it.onair.suedtirol1.ui.profile.favorite.dialog.DeleteSongRadarDialogFragment;
import it.onair.suedtirol1.ui.profile.favorite.dialog.EnabledSongRadarDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.AnnunciatorRegistrationFailureDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.AnnunciatorRegistrationSuccessDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.PhoneExistsFailureDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.ProfileUpdateFailureDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.ProfileUpdateSuccessDialogFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorFragment;
import it.onair.suedtirol1.ui.register.AccountTestCase;
import it.onair.suedtirol1.ui.register.RegisterFragment;
import it.onair.suedtirol1.ui.register.RegisterSuccessDialogFragment;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingFragment;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodeFragment;
import it.onair.suedtirol1.ui.view.column.PlayerView;
import it.onair.suedtirol1.ui.view.column.SongView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class ProfileTest extends AccountTestCase {

    /**
     * Shared by all tests in this class and never reset, so every number handed out in one run is
     * different.
     */
    private static int phones;

    @Before
    public void startTheApp() {
        // Runs before every test, so each one begins on a freshly started app.
        start();
    }

    private static String newPhone() {
        // Pre-increments, then adds a million: the first call gives "+393471000001", the second
        // "+393471000002".
        return "+39347" + (1000000 + ++phones);
    }

    @Test
    public void profileShowsTheUserAndLogoutClearsIt() {
        String email = registerNewUser("Clara", "Mair");
        openAccount();
        assertEquals("Clara", text(screen(ProfileFragment.class).requireView(), R.id.first_name));
        assertEquals("Mair", text(screen(ProfileFragment.class).requireView(), R.id.last_name));
        assertEquals(email, text(screen(ProfileFragment.class).requireView(), R.id.email));

        logOut();
        // After logout, the drawer header must swap the profile info for the unregistered image.
        View header = main.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, header.findViewById(R.id.nav_unregistered_image).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.nav_profile_info).getVisibility());
        // A logged-out user's profile item is tinted icon_grey with SRC_ATOP, and that exact
        // filter is what is compared.
        PorterDuffColorFilter loggedOut = new PorterDuffColorFilter(main.getColor(R.color.icon_grey), PorterDuff.Mode.SRC_ATOP);
        assertEquals(loggedOut, profileItem().getIcon().getColorFilter());
        // The bus is a private field of the activity, read by reflection. None of the three login
        // and profile events may stay sticky, or a later screen could show the old user.
        EventBus bus = ReflectionHelpers.getField(main, "eventBus");
        assertNull(bus.getStickyEvent(LoadProfileSuccess.class));
        assertNull(bus.getStickyEvent(AuthenticateSuccess.class));
        assertNull(bus.getStickyEvent(RegisterUserSuccess.class));
        openAccount();
        // With nobody logged in, the account area opens on the register screen.
        screen(RegisterFragment.class);
    }

    /** A photo as the gallery or camera app leaves it on the device. */
    private static void writePhoto(OutputStream out) {
        // Try-with-resources on the passed stream closes it once the image is written, even when
        // writing fails.
        try (out) {
            // A blank 320 by 240 RGB PNG is written through the desktop JVM's ImageIO, which the
            // tests run on.
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            // Rethrown as an AssertionError so callers need no throws clause and the test fails
            // with the cause.
            throw new AssertionError(e);
        }
    }

    private void openAvatarScreen() {
        registerNewUser("Dora", "Pichler");
        openAccount();
        tap(view(ProfileFragment.class, R.id.profile_image));
    }

    /** Taps the gallery button and picks a photo in the gallery app that it opens. */
    private void pickFromGallery() {
        tap(view(AvatarChangeFragment.class, R.id.gallery));
        // The gallery button must start an ACTION_GET_CONTENT request for a result; the same
        // request is answered below.
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The photo is written to the app's cache and returned as a file Uri, as a gallery app
        // would hand it over.
        File photo = new File(app().getCacheDir(), "gallery.png");
        try {
            writePhoto(new FileOutputStream(photo));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Done once the crop view knows the whole image's bounds.
        whileTimePasses("the photo in the crop view", () -> ((CropImageView) view(AvatarChangeFragment.class, R.id.profile_image)).getWholeImageRect() != null);
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() {
        openAvatarScreen();
        pickFromGallery();
        Rect crop = ((CropImageView) view(AvatarChangeFragment.class, R.id.profile_image)).getCropRect();
        // The crop is square, so the avatar keeps a 1:1 aspect.
        assertEquals(crop.height(), crop.width());
        tap(view(AvatarChangeFragment.class, R.id.upload_image));
        press(dialog(AvatarChangedDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        screen(ProfileFragment.class);
        // The wait returns the avatar Uri once the reloaded profile has one.
        Uri avatar = whileTimePasses("the reloaded profile", () -> account.getAccountUser().getAvatarUrl());
        // The Uri is the failure message, so a wrong path shows up in the report.
        assertTrue(avatar.toString(), avatar.getPath().startsWith("/media/avatar/"));
    }

    @Test
    public void avatarFromTheCameraAfterThePermission() {
        openAvatarScreen();
        tap(view(AvatarChangeFragment.class, R.id.camera));
        // The first tap only asks for the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(account).getLastRequestedPermission().requestedPermissions[0]);
        // Takes one started-for-result entry off the queue unchecked, so the entry read after the
        // grant is the capture request.
        shadowOf(account).getNextStartedActivityForResult();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The permission result is delivered by hand, with the request code of that same request.
        account.onRequestPermissionsResult(shadowOf(account).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture request carries the Uri the app wants the photo written to.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            // Plays the camera app: the photo goes to the requested output through the content
            // resolver.
            writePhoto(app().getContentResolver().openOutputStream(output));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Camera apps that write to EXTRA_OUTPUT may return no data, so the app has to load the
        // photo from the Uri it gave.
        shadowOf(account).receiveResult(capture.intent, Activity.RESULT_OK, null);
        whileTimePasses("the photo in the crop view", () -> ((CropImageView) view(AvatarChangeFragment.class, R.id.profile_image)).getWholeImageRect() != null);
        // A loaded photo enables the upload button.
        assertTrue(view(AvatarChangeFragment.class, R.id.upload_image).isEnabled());
    }

    @Test
    public void failedAvatarUploadShowsItsDialog() {
        openAvatarScreen();
        pickFromGallery();
        offline(() -> {
            // The upload happens inside offline, so it ends in its failure dialog.
            tap(view(AvatarChangeFragment.class, R.id.upload_image));
            dialog(AvatarChangeFailureDialogFragment.class);
        });
    }

    @Test
    public void aFileThatIsNoImageShowsTheImageFailureOnUpload() {
        openAvatarScreen();
        tap(view(AvatarChangeFragment.class, R.id.gallery));
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        // The file is never written, so the picked Uri points to nothing.
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app().getCacheDir(), "missing.png"))));
        idle();
        tap(view(AvatarChangeFragment.class, R.id.upload_image));
        dialog(ImageFailureDialogFragment.class);
        // The progress dialog is a private field, read by reflection; it must be closed again
        // after the failure.
        assertFalse(ReflectionHelpers.<Dialog>getField(account, "progressDialog").isShowing());
    }

    @Test
    public void favoritesWithSongRadarAndDeletion() {
        registerNewUser("Emil", "Gruber");
        // The current song is read from the player view once it has one; until then the lambda
        // returns null.
        PlayerView current = waitFor("the current song", () -> {
            PlayerView song = main.findViewById(R.id.currentSongView);
            return song.getSong() != null ? song : null;
        });
        String title = current.getSong().getTitle();
        tap(current);
        tap(screen(MusicDetailFragment.class).requireView().findViewById(R.id.favoriteButton));
        press(dialog(InsertFavoriteSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        // The success dialog's button starts an activity; open brings it up so the favorites list
        // can be read.
        open(shadowOf(app()).getNextStartedActivity());

        SongView row = whileTimePasses("the favorite", () -> {
            ListView list = view(FavoriteFragment.class, R.id.listView);
            // The first child is skipped: the favorite sits at position 1, and the wait returns
            // null until that row exists.
            return list.getChildCount() > 1 ? (SongView) list.getChildAt(1) : null;
        });
        assertEquals(title, row.getSong().getTitle());
        tap(row.findViewById(R.id.infoButton));
        press(dialog(EnabledSongRadarDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        whileTimePasses("the favorite with its radar on", () -> {
            ListView list = view(FavoriteFragment.class, R.id.listView);
            // The radar is on once the song at position 1 reports its hit service active.
            return ((Song) list.getItemAtPosition(1)).isHitServiceActive();
        });
        tap(row.findViewById(R.id.infoButton));
        // A second tap on the info button offers to remove the radar instead.
        press(dialog(DeleteSongRadarDialogFragment.class), AlertDialog.BUTTON_POSITIVE);

        tap(row.findViewById(R.id.favoriteButton));
        // The negative button keeps the favorite, so a second tap is needed to delete it.
        press(dialog(DeleteFavoriteDialogFragment.class), AlertDialog.BUTTON_NEGATIVE);
        tap(row.findViewById(R.id.favoriteButton));
        press(dialog(DeleteFavoriteDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        // Deleting the only favorite shows the empty-list view.
        whileTimePasses("the empty list", () -> view(FavoriteFragment.class, R.id.empty_list_view).getVisibility() == View.VISIBLE);
    }

    /** Picks an entry of the list dialog that a form field opens. */
    private static void choose(int index) {
        androidx.appcompat.app.AlertDialog list = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The item is clicked with the given position as both position and id, and with no row
        // view.
        list.getListView().performItemClick(null, index, index);
        // Idles so the choice is applied before the next field is filled.
        idle();
    }

    /** Fills the annunciator form as the user would: dialogs for title, birthday and country. */
    private void fillAnnunciatorForm(String phone) {
        tap(view(TrafficAnnunciatorFragment.class, R.id.person_title));
        // The first title in the list.
        choose(0);
        tap(view(TrafficAnnunciatorFragment.class, R.id.birthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 1990, 2, 5 is 5 March 1990, which the edit form
        // later shows as "05.03.1990".
        birthday.updateDate(1990, 2, 5);
        birthday.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        type(TrafficAnnunciatorFragment.class, R.id.address, "Lauben");
        type(TrafficAnnunciatorFragment.class, R.id.address_number, "12");
        type(TrafficAnnunciatorFragment.class, R.id.zip, "6020");
        type(TrafficAnnunciatorFragment.class, R.id.city, "Innsbruck");
        tap(view(TrafficAnnunciatorFragment.class, R.id.country));
        // The third country; the edit form is later checked against entry 2 of the countries
        // array.
        choose(2);
        type(TrafficAnnunciatorFragment.class, R.id.phone, phone);
        type(TrafficAnnunciatorFragment.class, R.id.phone2, "0471123456");
        // Only publishing is accepted; advertising is left unticked, which the edit form later
        // confirms.
        tap(view(TrafficAnnunciatorFragment.class, R.id.publish_accept));
    }

    /** Job 7's registration, from the profile to the success dialog. */
    private void becomeAnnunciator(String phone) {
        tap(view(ProfileFragment.class, R.id.register_traffic_annunciator));
        fillAnnunciatorForm(phone);
        tap(view(TrafficAnnunciatorFragment.class, R.id.proceed));
        // Proceeding leads to the code screen with its phone and email info visible.
        assertEquals(View.VISIBLE, view(VerifyCodeFragment.class, R.id.verify_phone_email_info).getVisibility());
        verifyCode();
        press(dialog(AnnunciatorRegistrationSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void trafficAnnunciatorRegistersAndUpdatesTheProfile() {
        registerNewUser("Fritz", "Egger");
        openAccount();
        assertEquals(app().getString(R.string.be_traffic_annunciator), text(screen(ProfileFragment.class).requireView(), R.id.register_traffic_annunciator));
        becomeAnnunciator(newPhone());
        // Registration shows as confirmed in the profile's state label once it is reloaded.
        whileTimePasses("the annunciator's profile", () -> app().getString(R.string.annunciator_confirmed).equals(text(screen(ProfileFragment.class).requireView(), R.id.annunciator_state)));
        // The same button now opens the profile for editing.
        assertEquals(app().getString(R.string.edit_profile), text(screen(ProfileFragment.class).requireView(), R.id.register_traffic_annunciator));

        tap(view(ProfileFragment.class, R.id.register_traffic_annunciator));
        assertEquals("05.03.1990", text(screen(TrafficAnnunciatorFragment.class).requireView(), R.id.birthday));
        assertEquals(app().getResources().getStringArray(R.array.countries)[2], text(screen(TrafficAnnunciatorFragment.class).requireView(), R.id.country));
        // The registered phone cannot be changed in the edit form.
        assertEquals(false, view(TrafficAnnunciatorFragment.class, R.id.phone).isEnabled());
        assertEquals("0471123456", text(screen(TrafficAnnunciatorFragment.class).requireView(), R.id.phone2));
        assertTrue(((CheckBox) view(TrafficAnnunciatorFragment.class, R.id.publish_accept)).isChecked());
        assertFalse(((CheckBox) view(TrafficAnnunciatorFragment.class, R.id.advertising_accept)).isChecked());
        type(TrafficAnnunciatorFragment.class, R.id.city, "Bozen");
        type(TrafficAnnunciatorFragment.class, R.id.zip, "39100");
        // Proceeding in edit mode updates the profile without a new code check.
        tap(view(TrafficAnnunciatorFragment.class, R.id.proceed));
        press(dialog(ProfileUpdateSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        tap(view(ProfileFragment.class, R.id.register_traffic_annunciator));
        assertEquals("Bozen", whileTimePasses("the updated profile", () -> {
            String city = text(screen(TrafficAnnunciatorFragment.class).requireView(), R.id.city);
            // The lambda returns null until the form shows the new city, so the wait spans the
            // reload.
            return city.equals("Bozen") ? city : null;
        }));
    }

    @Test
    public void annunciatorFormRejectsMissingAndMalformedFields() {
        registerNewUser("Fritz", "Egger");
        openAccount();
        tap(view(ProfileFragment.class, R.id.register_traffic_annunciator));
        // Each value fails one check: a three-digit zip, a phone with a space and too few digits,
        // and a short second phone.
        type(TrafficAnnunciatorFragment.class, R.id.zip, "123");
        type(TrafficAnnunciatorFragment.class, R.id.phone, "12 34");
        type(TrafficAnnunciatorFragment.class, R.id.phone2, "0471");
        tap(view(TrafficAnnunciatorFragment.class, R.id.proceed));
        assertEquals(app().getString(R.string.field_has_to_be_zip), error(view(TrafficAnnunciatorFragment.class, R.id.zip)).toString());
        assertEquals(app().getString(R.string.field_has_to_be_phone), error(view(TrafficAnnunciatorFragment.class, R.id.phone)).toString());
        assertEquals(app().getString(R.string.field_has_to_be_phone), error(view(TrafficAnnunciatorFragment.class, R.id.phone2)).toString());
        // The third phone is optional, so leaving it empty sets no error.
        assertEquals(null, error(view(TrafficAnnunciatorFragment.class, R.id.phone3)));
        // Compared by prefix, since the required-field error may carry more text.
        assertTrue(error(view(TrafficAnnunciatorFragment.class, R.id.city)).toString().startsWith(app().getString(R.string.field_is_required)));
        // Invalid input stops before any code is requested.
        assertEquals(null, account.getVerificationCode());
    }

    @Test
    public void aPhoneOfAnotherAnnunciatorIsRefused() {
        // The number is taken once, and both users below use it.
        String phone = newPhone();
        registerNewUser("Fritz", "Egger");
        openAccount();
        becomeAnnunciator(phone);
        logOut();

        registerNewUser("Gerda", "Haller");
        openAccount();
        tap(view(ProfileFragment.class, R.id.register_traffic_annunciator));
        fillAnnunciatorForm(phone);
        tap(view(TrafficAnnunciatorFragment.class, R.id.proceed));
        // The second user is refused because another annunciator already holds the phone.
        press(dialog(PhoneExistsFailureDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void failedAnnunciatorRegistrationShowsItsDialog() {
        registerNewUser("Fritz", "Egger");
        openAccount();
        tap(view(ProfileFragment.class, R.id.register_traffic_annunciator));
        fillAnnunciatorForm(newPhone());
        tap(view(TrafficAnnunciatorFragment.class, R.id.proceed));
        // The code screen is reached while online; only the check of the code runs offline.
        screen(VerifyCodeFragment.class);
        offline(() -> {
            verifyCode();
            dialog(AnnunciatorRegistrationFailureDialogFragment.class);
        });
    }

    @Test
    public void loginToExistingAccountByPhone() {
        String phone = newPhone();
        registerNewUser("Hanna", "Unterkofler");
        openAccount();
        becomeAnnunciator(phone);
        logOut();

        openAccount();
        tap(view(RegisterFragment.class, R.id.login_existing));
        type(AuthenticateExistingFragment.class, R.id.phone, phone);
        // Logging in by phone goes through the same code check as registering.
        tap(view(AuthenticateExistingFragment.class, R.id.authenticate_by_phone));
        verifyCode();
        press(dialog(RegisterSuccessDialogFragment.class), AlertDialog.BUTTON_POSITIVE);
        backToMain();
        // The drawer header then shows the first and last name of the account that owns the phone.
        assertEquals("Hanna Unterkofler", ((TextView) main.findViewById(R.id.nav_view).findViewById(R.id.nav_profile_info)).getText().toString());
    }

    @Test
    public void failedAnnunciatorUpdateShowsItsDialog() {
        registerNewUser("Fritz", "Egger");
        openAccount();
        becomeAnnunciator(newPhone());
        // Waits for the edit label, so the button opens the form already filled from the
        // annunciator's profile.
        whileTimePasses("the annunciator's profile", () -> app().getString(R.string.edit_profile).equals(text(screen(ProfileFragment.class).requireView(), R.id.register_traffic_annunciator)));
        tap(view(ProfileFragment.class, R.id.register_traffic_annunciator));
        offline(() -> {
            // In edit mode, proceeding sends the update, which fails while offline.
            tap(view(TrafficAnnunciatorFragment.class, R.id.proceed));
            dialog(ProfileUpdateFailureDialogFragment.class);
        });
    }
}
