package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import it.onair.suedtirol1.AppTestCase;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.view.column.PlayerView;

import java.time.Duration;

/** What the tests of the content screens share: taps, the passing of time, dialogs and the radio. */
public abstract class ContentTestCase extends AppTestCase {

    /** Taps the view and lets the main thread handle what follows. */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** A finger pulls the list down from its top and lets go. */
    protected static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 605; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
    }

    /** Taps the row of a list, as the list does for a touch on it. */
    protected static void tapRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the device's clock. */
    protected static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The visible fragment of that class, once it is there. */
    protected static <T extends Fragment> T screen(MainActivity main, Class<T> type) {
        return waitFor(type.getSimpleName(), () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isVisible()) {
                    return type.cast(fragment);
                }
            }
            return null;
        });
    }

    /** The showing dialog of the dialog fragment of that class, once it is there. */
    protected static AlertDialog dialog(MainActivity main, Class<? extends DialogFragment> type) {
        return waitFor(type.getSimpleName(), () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    return (AlertDialog) ((DialogFragment) fragment).getDialog();
                }
            }
            return null;
        });
    }

    /** The drawable resource an image view shows, 0 for none or another image. */
    protected static int image(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId() : 0;
    }

    /** The play or pause button of the radio's notification. */
    protected static PendingIntent radioButton() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.actions != null && notification.actions.length > 0) {
                return notification.actions[0].actionIntent;
            }
        }
        return null;
    }

    /** The action the radio's notification offers: ...action.play or ...action.pause. */
    protected static String radioAction() {
        return radioButton() != null ? shadowOf(radioButton()).getSavedIntent().getAction() : null;
    }

    /** The on-air row of the song now playing, once it shows a song. */
    protected static PlayerView onAirRow(MainActivity main) {
        return waitFor("the on-air song", () -> {
            PlayerView row = main.findViewById(R.id.currentSongView);
            return row != null && row.getSong() != null ? row : null;
        });
    }

    /** Starts the radio with the play button of the on-air row. */
    protected static void startRadio(MainActivity main) {
        tap(onAirRow(main).findViewById(R.id.playButton));
        waitFor("the radio to play", () -> "it.onair.suedtirol1.radiostream.action.pause".equals(radioAction()));
    }

    protected static boolean radioPaused() {
        return "it.onair.suedtirol1.radiostream.action.play".equals(radioAction());
    }
}
