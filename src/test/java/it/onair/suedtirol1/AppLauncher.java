package it.onair.suedtirol1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.onair.suedtirol1.ui.MainActivity;

import org.junit.Test;

/**
 * The app's start command (see README): starts the app from its launcher against the API stand-in,
 * waits until the on-air screen shows the current song, and prints the screen's view tree.
 */
public class AppLauncher extends AppTestCase {

    @Test
    public void start() {
        MainActivity main = startApp();
        View screen = main.getWindow().getDecorView();
        waitFor("the current song", () -> screen.findViewById(R.id.currentSongView).getVisibility() == View.VISIBLE);
        print(screen, "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
