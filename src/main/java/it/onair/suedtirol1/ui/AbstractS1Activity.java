/*
 * Base activity that hosts drawer navigation into a single fragment container, with network-loss
 * handling, profile header and toolbar icon state, progress dialogs, phone calls and e-mail.
 * navigateToItem maps a drawer id to a fragment class and gates some screens behind a stored user
 * hash. It logs an analytics screen event and passes the id, as a decimal string tag, to
 * showFragment, which hides the visible container fragments and shows or creates the requested
 * one; showDetailFragment stacks a screen on the back stack on top of it. currentFragmentTag is
 * the shared state that ties these to onBackPressed, the permission callback and the offline and
 * online handlers. Event-bus subscribers receive events only between onResume and onPause, and
 * they update drawer items, the profile header and survey state.
 */
package it.onair.suedtirol1.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.event.LogoutEvent;

import app.advertising.AdvertisingEvent;

import api.RequestSender;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import app.event.OfflineEvent;
import app.event.OnlineEvent;

import it.onair.suedtirol1.ui.contest.ContestScreenView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.message.GeneralMessage;

import it.onair.suedtirol1.ui.dialog.HitAlarmDialogFragment;

import app.hitduel.CurrentHitDuelSuccess;

import javax.inject.Inject;

import it.onair.suedtirol1.ui.menuicon.MenuItemIconLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.account.LoadProfileSuccess;

import app.info.AllInfoMessage;

import it.onair.suedtirol1.ui.dialog.PushDialogFragment;

import app.settings.AppPreferences;

import app.stream.CurrentStreamSuccess;

import app.survey.SurveyChosenSuccess;

import app.traffic.TrafficInfoSuccess;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.Survey;
import it.onair.suedtirol1.business.networking.status.NetworkStatusService;
import it.onair.suedtirol1.ui.alarm.AlarmFragment;
import it.onair.suedtirol1.ui.charts.ChartsFragment;
import it.onair.suedtirol1.ui.contest.ContestFragment;
import it.onair.suedtirol1.ui.contest.ContestRequiresRegistrationDialogFragment;
import it.onair.suedtirol1.ui.hitduel.HitDuelFragment;
import it.onair.suedtirol1.ui.hitservice.HitServiceFragment;
import it.onair.suedtirol1.ui.imprint.AboutFragment;
import it.onair.suedtirol1.ui.imprint.ContactFragment;
import it.onair.suedtirol1.ui.news.NewsFragment;
import it.onair.suedtirol1.ui.nonetwork.NoNetworkDialogFragment;
import it.onair.suedtirol1.ui.nonetwork.NoNetworkFragment;
import it.onair.suedtirol1.ui.notice.NoticeFragment;
import it.onair.suedtirol1.ui.notice.NoticeRequiresRegistrationDialogFragment;
import it.onair.suedtirol1.ui.onair.OnAirFragment;
import it.onair.suedtirol1.ui.register.RegisterActivity;
import it.onair.suedtirol1.ui.studiocam.StudiocamFragment;
import it.onair.suedtirol1.ui.survey.SurveyFragment;
import it.onair.suedtirol1.ui.survey.SurveyRequiresRegistrationDialogFragment;
import it.onair.suedtirol1.ui.survey.SurveyResultsFragment;
import it.onair.suedtirol1.ui.traffic.TrafficFragment;
import it.onair.suedtirol1.ui.weather.WeatherFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for all S1 Activities. Provides basic handling of sticky messages, drawer and drawer navigation behaviour.
 */
public abstract class AbstractS1Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Inject
    protected EventBus eventBus;

    /**
     * Used for the survey flow: checkSurveyChosen when an advertised survey arrives for a
     * logged-in user, and loadSurveyResults once a choice is known.
     */
    @Inject
    protected RequestSender api;

    /**
     * A non-null user hash from these preferences is what every check in this class treats as a
     * logged-in user: gated drawer screens, the profile menu target, the icon tint and survey
     * requests.
     */
    @Inject
    protected AppPreferences settings;

    /**
     * Tint given to the toolbar profile icon while a user hash is stored or after a profile loads.
     */
    @BindColor(R.color.colorPrimaryDark)
    protected int colorPrimaryDark;

    /**
     * Tint given to the profile icon by resetProfileIcon, used when no user hash is stored and on
     * logout.
     */
    @BindColor(R.color.icon_grey)
    protected int iconGrey;

    /**
     * Bound phone number that callTrafficCenter prefixes with "tel:" before asking for the call
     * permission.
     */
    @BindString(R.string.e2e_traffic_center_phone)
    protected String trafficCenterPhone;

    /**
     * Starts true, so the first OfflineEvent counts as a change of state; the event handlers flip
     * it and navigateToItem reads it to decide whether a screen may open.
     */
    protected boolean online = true;

    /**
     * Request code that onRequestPermissionsResult uses to recognize the reply to the CALL_PHONE
     * request, as opposed to replies that concern only the current fragment.
     */
    private static final int PHONE_CALL_PERMISSION_REQUEST_CODE = 34222;

    /**
     * Dereferenced without a null check by navigateToItem and by the sticky profile, survey,
     * advertising and hit duel handlers, so it must be set before any of them run.
     */
    protected NavigationView navigationView;

    /**
     * Filled by onNavigationItemSelected with the tapped drawer item's id; this class only writes
     * it.
     */
    protected PendingMenuItem pendingMenuItem = null;

    /**
     * Optional; showDetailFragment checks for null before switching it to the back arrow.
     */
    protected ActionBarDrawerToggle actionBarToggle;
    /**
     * Created on the first showProgressDialog call and reused afterwards, so later calls only
     * change the message.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in onCreate on the main thread and used to delay the progress dialog's dismissal.
     */
    private Handler handler;
    /**
     * Kept as one instance because Handler.removeCallbacks matches the exact Runnable object; a
     * fresh lambda would not cancel a dismissal that is already scheduled.
     */
    private Runnable hideProgressRunnable;

    /**
     * Tag of the screen treated as shown: the decimal menu id for drawer screens, the class name
     * for detail screens, and null before the first navigation. It is never set to the no-network
     * tag.
     */
    protected String currentFragmentTag;

    /** The drawer screen asked for while offline, opened when the connection returns. */
    private Class<?> pendingFragmentClass;

    /**
     * Held across the asynchronous permission request so that onRequestPermissionsResult can dial
     * the number once permission is granted.
     */
    private Uri callUri;

    /**
     * Last survey taken from an AdvertisingEvent; it is set only when a survey is present, and
     * submitPendingSurvey sends its code.
     */
    private Survey pendingSurvey;
    /**
     * Chooses between the survey screen and the results screen in navigateToItem; it is set by
     * setSurveyChosen or by a chosen SurveyChosenSuccess.
     */
    private boolean surveyChosen = false;

    /**
     * Null-checked before showDetailFragment locks the drawer closed.
     */
    protected DrawerLayout drawerLayout;

    /**
     * Stays null when checkPlayServices fails, which is why navigateToItem checks it before
     * logging.
     */
    private FirebaseAnalytics analytics;

    /**
     * Check Google Play services is correctly installed and up to date
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode = availability.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false, so onCreate skips the push topic
        // subscription and the analytics setup. A user-resolvable error shows the platform's
        // dialog with request code 9000; any other error finishes the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(resultCode)) {
                availability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                Log.i("S1", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private void callNumber(Uri number) {
        // ACTION_CALL places the call without the dialer step and needs CALL_PHONE; it is reached
        // only after the permission check succeeds or the permission is granted.
        startActivity(new Intent(Intent.ACTION_CALL).setData(number));
    }

    private void dismissProgressDialog() {
        // The dialog exists only after the first showProgressDialog call, and dismiss is skipped
        // when it is not showing, so calling this early or twice does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Compares against the decimal-string tags that navigateToItem builds. Detail screens are
     * tagged with class names and a null tag matches nothing, so in both cases the screen counts
     * as not usable offline. Example: the tag Integer.toString(R.id.nav_alarm) matches, and the
     * alarm screen stays open.
     */
    private boolean isAvailableOffline(String navId) {
        // Navigation ids that stay reachable while offline
        List<String> whitelist = new ArrayList<String>();
        whitelist.add(Integer.toString(R.id.nav_about));
        whitelist.add(Integer.toString(R.id.nav_alarm));
        whitelist.add(Integer.toString(R.id.nav_contact));
        return whitelist.contains(navId);
    }

    /**
     * Listener for the contest registration dialog; the button index is ignored, the register
     * screen opens and the dialog closes.
     */
    private void onContestRegisterConfirmed(DialogInterface dialogInterface, int i) {
        openRegisterActivity();
        dialogInterface.dismiss();
    }

    /**
     * Same handling for the survey registration dialog: the index is ignored, registration opens
     * and the dialog closes.
     */
    private void onSurveyRegisterConfirmed(DialogInterface dialogInterface, int i) {
        openRegisterActivity();
        dialogInterface.dismiss();
    }

    /**
     * Pops the whole back stack, hides the visible container screens and then shows an existing
     * instance of clazz or adds a new one under tag, all in one committed transaction.
     */
    private void showFragment(String tag, Class<?> clazz) {
        hideKeyboard();

        // Choosing the screen already recorded as current does nothing. While a detail screen is
        // shown the current tag is its class name, so choosing a drawer item still goes ahead and
        // pops the detail.
        if (tag.equals(currentFragmentTag)) {
            return;
        }

        // The no-network screen never becomes current, so currentFragmentTag keeps naming the
        // screen that OnlineEvent should show again.
        if (!tag.equals("NO_NETWORK_FRAGMENT_TAG")) {
            currentFragmentTag = tag;
        }

        // The pop runs at once, so the screen it shows again is hidden below instead of the detail
        // screen it removes, and that screen is the one shown again when the connection returns.
        boolean poppedForNoNetwork = getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) && tag.equals("NO_NETWORK_FRAGMENT_TAG");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in_animation, R.anim.fade_out_animation, R.anim.fade_in_animation, R.anim.fade_out_animation);

        boolean resumedFragment = false;
        // Hide the active fragments and show an existing instance of the requested class. A screen
        // restored after a rotation has no view yet, so a screen counts as active unless hidden.
        if (getSupportFragmentManager().getFragments() !=null) {
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                if (fragment != null) {
                    if (fragment.getId() == R.id.fragment_container && !fragment.isHidden()) {
                        fragmentTransaction.hide(fragment);
                        // Only the first screen hidden after such a pop is taken as the one to
                        // restore; clearing the flag keeps later ones from overwriting it.
                        if (poppedForNoNetwork) {
                            currentFragmentTag = fragment.getTag();
                            poppedForNoNetwork = false;
                        }
                    }

                    // If fragment to be added is already on the stack, reuse it
                    if (clazz == fragment.getClass()) {
                        fragmentTransaction.show(fragment);
                        resumedFragment = true;
                    }
                }
            }
        }

        // Fragment is not on the stack, create a new instance
        if (!resumedFragment) {
            // newInstance needs a public no-argument constructor and a Fragment subclass. If it
            // fails, the exception goes to Crashlytics and the commit still applies the hides,
            // with nothing added.
            try {
                fragmentTransaction.add(R.id.fragment_container,
                        (Fragment) clazz.newInstance(), tag);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // The commit runs asynchronously, unlike the back stack pop above, which has already taken
        // effect.
        fragmentTransaction.commit();
    }

    /**
     * Read by navigateToItem the next time the survey item is chosen.
     */
    public void setSurveyChosen(boolean surveyChosen) {
        this.surveyChosen = surveyChosen;
    }

    /**
     * Replace the profile icon with the user's avatar
     */
    public void loadProfileIcon(Uri avatarUri) {
        // Needs a Toolbar with id toolbar in the layout; every menu item with the profile id gets
        // the avatar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId() == R.id.actionbar_profile) {
                // size the avatar like the default profile icon
                BitmapDrawable iconDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.ic_user);
                int iconHeight = iconDrawable.getBitmap().getHeight();
                int iconWidth = iconDrawable.getBitmap().getWidth();
                new MenuItemIconLoader(this, menuItem, iconWidth, iconHeight).load(this, avatarUri);
            }
        }
    }

    public void tintProfileIcon(int color) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId() == R.id.actionbar_profile) {
                // Changes the icon drawable's color filter in place; SRC_ATOP keeps the icon's
                // shape and alpha and replaces its color.
                menuItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * @param dialog The instance of the DialogFragment to show
     */
    public void showDialogFragment(DialogFragment dialog) {
        // The dialog cannot be dismissed by back or an outside tap, and its tag is its class name,
        // so each dialog class uses one fixed tag.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }

    /**
     * @param clazz The DialogFragment's class to display
     */
    public void showDialog(Class clazz) {
        try {
            // Built by reflection, so the class needs a public no-argument constructor; on failure
            // the exception is recorded and no dialog appears.
            DialogFragment instance = (DialogFragment) clazz.newInstance();
            showDialogFragment(instance);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    protected void showNoNetworkFragment() {
        // Goes through showFragmentOnUiThread so that callers on other threads still change
        // fragments on the main thread.
        showFragmentOnUiThread(NoNetworkFragment.class, "NO_NETWORK_FRAGMENT_TAG");
    }

    protected void openProfileActivity() {
        // Starts RegisterActivity with the same fade as openRegisterActivity.
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    /**
     * Display a new ProgressDialog in the center of the screen
     *
     * @param message The message to display below the ProgressBar in the center of the screen.
     */
    public void showProgressDialog(String message) {
        // Cancels a dismissal scheduled by onStop, so a dialog shown again within that delay is
        // not closed by the earlier timer.
        if (handler != null) {
            handler.removeCallbacks(hideProgressRunnable);
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.DialogFragmentDialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        // Updates the message even when the dialog is already showing, so repeated calls change
        // the text without a second dialog.
        progressDialog.setMessage(message);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Open RegisterActivity with a fade transition
     */
    protected void openRegisterActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    /**
     * Closes the drawer and remembers the selected item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only closes the drawer and records the id; this method does not navigate. Returning true
        // marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        pendingMenuItem = new PendingMenuItem();
        pendingMenuItem.itemId = item.getItemId();
        return true;
    }

    public void callPhoneWithPermission(Uri uri) {
        // Stored before the branch because the permission path finishes later in
        // onRequestPermissionsResult.
        callUri = uri;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous; the outcome arrives in onRequestPermissionsResult with
            // this request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_PERMISSION_REQUEST_CODE);
        } else {
            callNumber(callUri);
        }
    }

    public void callTrafficCenter() {
        // The number gets the tel: scheme that both ACTION_CALL and ACTION_DIAL expect.
        callPhoneWithPermission(Uri.parse("tel:" + trafficCenterPhone));
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public void openDialer(Uri uri) {
        // ACTION_DIAL needs no call permission, unlike callPhoneWithPermission.
        startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    /**
     * Navigate to an item.
     **/
    public void navigateToItem(int id) {

        Class fragmentClass;
        String idString;
        // Each case checks its drawer item and picks a fragment class. Gated cases show a
        // registration dialog and return before analytics and navigation when no user hash is
        // stored.
        switch (id) {
            case R.id.nav_onair:
                navigationView.setCheckedItem(id);
                fragmentClass = OnAirFragment.class;
                break;
            case R.id.nav_hitduel:
                navigationView.setCheckedItem(id);
                fragmentClass = HitDuelFragment.class;
                break;
            case R.id.nav_charts:
                navigationView.setCheckedItem(id);
                fragmentClass = ChartsFragment.class;
                break;
            case R.id.nav_alarm:
                navigationView.setCheckedItem(id);
                fragmentClass = AlarmFragment.class;
                break;
            case R.id.nav_news:
                navigationView.setCheckedItem(id);
                fragmentClass = NewsFragment.class;
                break;
            case R.id.nav_weather:
                navigationView.setCheckedItem(id);
                fragmentClass = WeatherFragment.class;
                break;
            case R.id.nav_traffic:
                navigationView.setCheckedItem(id);
                fragmentClass = TrafficFragment.class;
                break;
            case R.id.nav_contest: // Fall through
            case R.id.nav_contest_fixed:
                // Without a user hash the registration dialog is shown and the method returns, so
                // nothing is logged, checked or opened.
                if (settings.getUserHash() != null) {
                    navigationView.setCheckedItem(id);
                    if (id == R.id.nav_contest) {
                        fragmentClass = ContestFragment.class;
                    } else {
                        // The fixed contest item opens ContestScreenView, which showFragment casts
                        // to Fragment when it creates it.
                        fragmentClass = ContestScreenView.class;
                    }
                } else {
                    ContestRequiresRegistrationDialogFragment ctrDialog = new ContestRequiresRegistrationDialogFragment();
                    ctrDialog.setListener(this::onContestRegisterConfirmed);
                    showDialogFragment(ctrDialog);
                    return;
                }
                break;
            case R.id.nav_survey:
                if (settings.getUserHash() != null) {
                    navigationView.setCheckedItem(id);

                    // Example: once surveyChosen is true, the screen is tagged with the string
                    // form of nav_survey_results, so it never shares a tag with an existing
                    // SurveyFragment.
                    if (surveyChosen) {
                        id = R.id.nav_survey_results; // Use a separate fragment tag for the results screen
                        fragmentClass = SurveyResultsFragment.class;
                    } else {
                        fragmentClass = SurveyFragment.class;
                    }
                } else {
                    SurveyRequiresRegistrationDialogFragment strDialog = new SurveyRequiresRegistrationDialogFragment();
                    strDialog.setRegistrationListener(this::onSurveyRegisterConfirmed);
                    showDialogFragment(strDialog);
                    return;
                }
                break;
            case R.id.nav_studiocam:
                navigationView.setCheckedItem(id);
                fragmentClass = StudiocamFragment.class;
                break;
            case R.id.nav_hitservice:
                navigationView.setCheckedItem(id);
                fragmentClass = HitServiceFragment.class;
                break;
            case R.id.nav_contact:
                navigationView.setCheckedItem(id);
                fragmentClass = ContactFragment.class;
                break;
            case R.id.nav_notice:
                if (settings.getUserHash() != null) {
                    navigationView.setCheckedItem(id);
                    fragmentClass = NoticeFragment.class;
                } else {
                    // The notice dialog uses an inline listener that does the same as the contest
                    // and survey ones: open registration, then dismiss.
                    NoticeRequiresRegistrationDialogFragment prDialog = new NoticeRequiresRegistrationDialogFragment();
                    prDialog.setListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openRegisterActivity();
                            dialog.dismiss();
                        }
                    });
                    showDialogFragment(prDialog);
                    return;
                }
                break;
            case R.id.nav_about:
                navigationView.setCheckedItem(id);
                fragmentClass = AboutFragment.class;
                break;
            default:
                // Unknown ids show the on-air screen, but the tag is still built from the original
                // id, and showFragment reuses any OnAirFragment instance by class.
                navigationView.setCheckedItem(R.id.nav_onair);
                fragmentClass = OnAirFragment.class;
        }

        // The event name comes from the class name. Example:
        // it.onair.suedtirol1.ui.onair.OnAirFragment becomes OnAirFragment, then
        // Screen_OnAirFragment, then Screen_OnAir; ContestScreenView gives
        // Screen_ContestScreenView.
        String fragmentName = fragmentClass.getName();
        if (fragmentName.length() > 0) {
            int lastDotIndex = fragmentName.lastIndexOf(".");
            if (lastDotIndex != -1) {
                String simpleName = fragmentName.substring(lastDotIndex + 1, fragmentName.length());
                // String.replace removes every "Fragment" occurrence in the name, not only a
                // suffix.
                String viewName = ("Screen_" + simpleName).replace("Fragment", "");
                if (analytics != null) {
                    analytics.logEvent(viewName, null);
                }
            }
        }

        // Every drawer screen is tagged with its menu id as a decimal string, and
        // isAvailableOffline compares against that same string form.
        idString = Integer.toString(id);
        // Offline, any screen outside the offline list is deferred. Its tag and class are stored
        // so the OnlineEvent handler can open it, and the no-network screen appears in its place.
        if (!(online) && !isAvailableOffline(idString)) {
            // While offline, the requested tag is stored before the no-network screen appears, so
            // OnlineEvent looks up that tag and not the previous screen.
            currentFragmentTag = idString;
            pendingFragmentClass = fragmentClass;
            showNoNetworkFragment();
        } else {
            showFragmentOnUiThread(fragmentClass, idString);
        }
    }

    /**
     * Show a detail fragment on top of the currently active
     *
     * @param detailFragment The detail fragment to be shown
     */
    public void showDetailFragment(Fragment detailFragment) {
        // Stacks a screen above the current one instead of going through showFragment. The back
        // stack entry lets the back button hide it again, and showFragment later pops every such
        // entry.
        hideKeyboard();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in_animation, R.anim.fade_out_animation, R.anim.fade_in_animation, R.anim.fade_out_animation);
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
        if (currentFragment != null) {
            // Hidden, not removed, so popping the back stack reverses the hide and shows this
            // screen again.
            fragmentTransaction.hide(currentFragment);
        }

        // Add the details fragment to the back stack.
        fragmentTransaction.add(R.id.fragment_container, detailFragment, detailFragment.getClass().getName());
        // The entry name comes from the fragment's toString; showFragment pops with a null name
        // and the inclusive flag, which removes every entry whatever its name.
        fragmentTransaction.addToBackStack("" + detailFragment);

        fragmentTransaction.commit();
        // Set right away even though the commit is asynchronous, so a following call sees the
        // detail screen as current.
        currentFragmentTag = detailFragment.getClass().getName();

        if (getSupportActionBar() != null) {
            // Replaces the drawer indicator with a back arrow and locks the drawer, since the home
            // button is routed to onBackPressed in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (actionBarToggle != null) {
            actionBarToggle.setDrawerIndicatorEnabled(false);
            actionBarToggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Show a detail fragment on top of the currently active
     *
     * @param clazz The class of a fragment to be shown
     */
    public void showDetailFragmentByClass(Class clazz) {
        Fragment fragment;
        try {
            // Reflective creation needs a public no-argument constructor; failures are recorded
            // and nothing is shown.
            fragment = (Fragment) clazz.newInstance();
            showDetailFragment(fragment);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void submitPendingSurvey() {
        // Needs both an advertised survey and a logged-in user. It is called when a
        // SurveyChosenSuccess reports that a choice was made.
        if (pendingSurvey != null && settings.getUserHash() != null) {
            api.loadSurveyResults(pendingSurvey.getCode(), settings.getUserHash());
        }
    }

    /**
     * Sticky, so an offline state posted before registration, including the one from onResume, is
     * delivered as soon as the activity registers.
     */
    @Subscribe(sticky = true)
    public void on(OfflineEvent networkLostEvent) {
        // Only the switch from online to offline acts, so repeated OfflineEvent events show
        // neither the screen nor the dialog twice.
        if (online) {
            online = false;
            // A screen on the offline list stays in place; otherwise the no-network screen and a
            // blocking dialog appear. A null current tag counts as not available.
            if (!isAvailableOffline(currentFragmentTag)) {
                showNoNetworkFragment();
                showDialog(NoNetworkDialogFragment.class);
            }
        }
    }

    @Subscribe
    public void on(OnlineEvent networkRestoredEvent) {
        if (!online) {
            online = true;
            // One transaction removes the no-network screen and restores the previous screen or
            // the one requested while offline.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in_animation, R.anim.fade_out_animation, R.anim.fade_in_animation, R.anim.fade_out_animation);
            NoNetworkFragment noNetworkFragment = (NoNetworkFragment) getSupportFragmentManager().findFragmentByTag("NO_NETWORK_FRAGMENT_TAG");
            if (noNetworkFragment != null) {
                fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag("NO_NETWORK_FRAGMENT_TAG"));
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
                Class<?> requested = pendingFragmentClass;
                pendingFragmentClass = null;
                if (currentFragment != null) {
                    fragmentTransaction.show(currentFragment);
                } else if (requested != null) {
                    // A screen asked for while offline was never added, so it is opened once the
                    // no-network screen is removed; posted, as showFragment pops at once.
                    String tag = currentFragmentTag;
                    // Cleared so that showFragment's same-tag check cannot return early for the
                    // stored tag, since equals on null is false.
                    currentFragmentTag = null;
                    fragmentTransaction.runOnCommit(() -> handler.post(() -> showFragment(tag, requested)));
                }
            }
            // Committed even when no no-network screen was found, in which case the transaction is
            // empty; the sync receivers restart either way.
            fragmentTransaction.commit();
            ((MainApplication) this.getApplication()).startStartupSyncReceiver();
            ((MainApplication) this.getApplication()).startPlayerRunningSyncReceiver();
        }
    }

    @Subscribe(sticky = true)
    public void on(LoadProfileSuccess message) {
        // Header view 0 is assumed to be the profile header, with the placeholder image, the
        // avatar and the name text.
        ImageView defaultUserImageView = navigationView.getHeaderView(0).findViewById(R.id.nav_unregistered_image);
        CircleImageView circleImageView = navigationView.getHeaderView(0).findViewById(R.id.nav_profile_image);
        TextView profileInfoTextView = navigationView.getHeaderView(0).findViewById(R.id.nav_profile_info);
        Uri avatarUrl = message.getResponse().getUser().getAvatarUrl();

        Picasso picassoInstance = Picasso.get();

        RequestCreator requestCreator;
        if (avatarUrl != null) {
            // Both caches are skipped so that a changed avatar at the same URL is fetched again;
            // without an avatar the bundled placeholder loads.
            requestCreator = picassoInstance.load(avatarUrl).noPlaceholder().networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE);
        } else {
            requestCreator = picassoInstance.load(R.mipmap.user_placeholder);
        }
        requestCreator.into(circleImageView);

        // First and last name are joined with a space; a null part would appear as the text
        // "null".
        profileInfoTextView.setText(message.getResponse().getUser().getFirstName() + " " + message.getResponse().getUser().getLastName());

        // Switches the header from the unregistered image to the avatar and name; the logout
        // handler reverses this.
        defaultUserImageView.setVisibility(View.GONE);
        circleImageView.setVisibility(View.VISIBLE);
        profileInfoTextView.setVisibility(View.VISIBLE);

        // Logged in after the menu was made: the tint onCreateOptionsMenu gives a logged-in user.
        tintProfileIcon(colorPrimaryDark);
        loadProfileIcon(message.getResponse().getUser().getAvatarUrl());
    }

    @Subscribe(sticky = true)
    public void on(SurveyChosenSuccess message) {
        // The survey item is made visible whatever the result. surveyChosen is only set to true
        // here, never back to false.
        navigationView.getMenu().findItem(R.id.nav_survey).setVisible(true);
        if (message.getResponse().getData().hasChosen()) {
            surveyChosen = true;
            submitPendingSurvey();
        }
    }

    /**
     * Handle incoming Push notifications
     */
    @Subscribe
    public void on(AllInfoMessage allInfoMessage) {
        // A new push dialog is created and shown for each event; the handler is not sticky, so
        // only events posted while the activity is registered are shown.
        FragmentManager fragmentManager = getSupportFragmentManager();
        PushDialogFragment pushDialog = new PushDialogFragment();

        pushDialog.setMessage(allInfoMessage.getMessage());
        pushDialog.setTitle(allInfoMessage.getTitle());

        pushDialog.show(fragmentManager, "PUSH_DIALOG_FRAGMENT_TAG");
    }

    @Subscribe(sticky = true)
    public void on(LogoutEvent event) {
        ImageView defaultUserImageView = navigationView.getHeaderView(0).findViewById(R.id.nav_unregistered_image);
        ImageView circleImageView = navigationView.getHeaderView(0).findViewById(R.id.nav_profile_image);
        TextView profileInfoTextView = navigationView.getHeaderView(0).findViewById(R.id.nav_profile_info);

        // Reverses the header switch made on profile load, then sets the toolbar icon back to the
        // default grey user icon.
        defaultUserImageView.setVisibility(View.VISIBLE);
        circleImageView.setVisibility(View.GONE);
        profileInfoTextView.setVisibility(View.GONE);
        resetProfileIcon();
    }

    /**
     * Displays a HIT-Alarm-Dialog
     */
    @Subscribe
    public void on(GeneralMessage hitAlarmMessage) {
        // Each message opens its own hit alarm dialog with the title and text from the event.
        FragmentManager fragmentManager = getSupportFragmentManager();
        HitAlarmDialogFragment hitAlarmDialog = new HitAlarmDialogFragment();

        hitAlarmDialog.setMessage(hitAlarmMessage.getMessage());
        hitAlarmDialog.setTitle(hitAlarmMessage.getTitle());

        hitAlarmDialog.show(fragmentManager, "HIT_ALARM_DIALOG_FRAGMENT_TAG");
    }

    @Subscribe(sticky = true)
    public void on(AdvertisingEvent advertisingEvent) {
        // The contest item is visible only when the advertising response contains a contest.
        navigationView.getMenu().findItem(R.id.nav_contest).setVisible(advertisingEvent.getResponse().getContest() != null);
        CurrentAdvertising.Advertising survey = advertisingEvent.getResponse().getSurvey();
        String userHash = settings.getUserHash();

        // For a logged-out user the survey item is shown at once, so tapping it leads to the
        // registration dialog.
        if (survey != null && userHash == null) {
            navigationView.getMenu().findItem(R.id.nav_survey).setVisible(true);
        }

        // pendingSurvey is assigned inside the condition, so it changes only when the response has
        // a survey. The chosen-state request goes out only for a logged-in user.
        if (survey != null && (pendingSurvey = survey.getSurvey()) != null && userHash != null) {
            api.checkSurveyChosen(survey.getSurvey().getCode(), userHash);
        }
    }

    @Subscribe(sticky = true)
    public void on(CurrentStreamSuccess currentStreamSuccess) {
        // The stream URL is kept in preferences as the last known stream.
        settings.setLastKnownRadioStream(currentStreamSuccess.getResponse().getUrl());
    }

    @Subscribe(sticky = true)
    public void on(TrafficInfoSuccess trafficInfoSuccess) {
        // Only the first traffic response is stored; later ones are ignored once the preference
        // marks the data as initialized.
        if (!settings.isTrafficDataInitialized()) {
            settings.storeInitialTrafficInfo(trafficInfoSuccess.getResponse());
        }
    }

    @Subscribe(sticky = true)
    public void on(CurrentHitDuelSuccess currentHitDuelSuccess) {
        // The hit duel item is shown only while the response carries data.
        navigationView.getMenu().findItem(R.id.nav_hitduel).setVisible(currentHitDuelSuccess.getResponse().getData() != null);
    }


    /**
     * Pressing the phone's back button while the drawer menu is open should close the menu.
     * Otherwise the previous screen is restored.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it and leaves the fragments as they are.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();

            overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);

            // The first visible fragment in the manager's list becomes current, so later lookups
            // by tag find the screen on display.
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                if (fragment != null) {
                    if (fragment.isVisible()) {
                        currentFragmentTag = fragment.getTag();
                        break;
                    }
                }
            }
            getSupportFragmentManager().getBackStackEntryCount();
            // Once no back stack entries remain, the current screen is explicitly shown, so a
            // drawer screen hidden by a detail screen does not stay hidden.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);

                if (currentFragment != null) {
                    fragmentTransaction.show(currentFragment);
                }
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and binding must come before anything else, because settings, the event bus
        // and the bound colors are used by the menu, resume and event code.
        super.onCreate(savedInstanceState);
        ((MainApplication) this.getApplication()).getAppComponent().injectAbstractS1Activity(this);
        ButterKnife.bind(this);
        // Created here, on the main thread, so the delayed dismissal runs on the UI thread.
        handler = new Handler();
        hideProgressRunnable = this::dismissProgressDialog;
        // The push topic subscription and analytics are set up only when Play services are usable;
        // otherwise analytics stays null.
        if (checkPlayServices()) {
            FirebaseMessaging.getInstance().subscribeToTopic("ALLINFO");
            analytics = FirebaseAnalytics.getInstance(this);
        }
    }

    /**
     * Initialize the contents of the Activity's standard options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The tint follows the stored user hash when the menu is built; a later LoadProfileSuccess
        // or LogoutEvent changes it again.
        if (settings.getUserHash() != null) {
            tintProfileIcon(colorPrimaryDark);
        } else {
            resetProfileIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The profile item opens RegisterActivity in both branches. The home button acts as back
        // and returns true, so the detail screen is unwound.
        switch (item.getItemId()) {
            case R.id.actionbar_profile:
                if (settings.getUserHash() != null) {
                    openProfileActivity();
                } else {
                    openRegisterActivity();
                }
                break;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here stops event delivery while paused; sticky events posted in the
        // meantime arrive again on the next onResume.
        eventBus.unregister(this);
        ((MainApplication) this.getApplication()).stopStartupSyncReceiver();
        ((MainApplication) this.getApplication()).startPlayerRunningSyncReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the current screen first, so fragments that asked through the
        // activity also get it.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == PHONE_CALL_PERMISSION_REQUEST_CODE) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Do the call
                callNumber(callUri);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before posting the sticky OfflineEvent lets this instance receive it at
        // once.
        eventBus.register(this);
        ((MainApplication) this.getApplication()).startStartupSyncReceiver();
        // When the service reports no connection, the sticky OfflineEvent starts the offline
        // handling for this activity.
        if (!NetworkStatusService.isOnline(this)) {
            eventBus.postSticky(new OfflineEvent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The progress dialog closes 1000 ms after the activity stops, unless showProgressDialog
        // or cancelProgressDismiss runs first.
        scheduleProgressDismiss();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Without a focused view there is no window token to pass, so the keyboard is left alone.
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void scheduleProgressDismiss() {
        // Uses the handler from onCreate with no null check, so this must not run before onCreate.
        handler.postDelayed(hideProgressRunnable, 1000);
    }

    public void cancelProgressDismiss() {
        // Removes any scheduled dismissal and then closes the dialog at once.
        if (handler != null && hideProgressRunnable != null) {
            handler.removeCallbacks(hideProgressRunnable);
        }
        dismissProgressDialog();
    }

    public void sendEmail(String emailAddress) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of addresses; the chooser lets the user pick the mail app.
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_send_mail)));
    }

    public void showFragmentOnUiThread(Class fragmentClass, String tag) {
        // runOnUiThread runs the action at once on the UI thread and posts it to the UI thread
        // from any other thread.
        runOnUiThread(() -> showFragment(tag, fragmentClass));
    }

    public void resetProfileIcon() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId() == R.id.actionbar_profile) {
                // The icon is set back to ic_user before the grey tint, which undoes an avatar set
                // by loadProfileIcon.
                menuItem.setIcon(R.drawable.ic_user);
            }
        }
        tintProfileIcon(iconGrey);
    }

    /**
     * Holder for the drawer item id recorded by onNavigationItemSelected.
     */
    protected class PendingMenuItem {
        public int itemId;
    }


}
