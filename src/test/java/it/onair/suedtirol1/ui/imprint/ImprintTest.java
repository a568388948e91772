/*
 * Checks the static info screens reached from the drawer: the about screen with its version line
 * and imprint link, the contact screen with its phone and mail links, and how the in-app web view
 * treats PDF links. Each test starts the app, navigates by item id, and reads views once the wait
 * helper hands them over.
 */
package it.onair.suedtirol1.ui.imprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import it.onair.suedtirol1.ScreensTestCase;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.MainActivity;

import org.junit.Test;

public class ImprintTest extends ScreensTestCase {

    @Test
    public void aboutShowsTheVersionAndOpensTheImprintPage() {
        MainActivity main = startApp();
        main.navigateToItem(R.id.nav_about);
        TextView version = waitFor("the about screen", () -> main.findViewById(R.id.about_version_value));
        // The version line reads as the version name, then the build number in parentheses.
        assertEquals("1.24 (Build: 67)", version.getText().toString());

        main.findViewById(R.id.impressum_button).performClick();
        WebView web = waitFor("the imprint page", () -> main.findViewById(R.id.webView));
        // The imprint page is the URL from resources, loaded into the in-app web view.
        assertEquals(main.getString(R.string.impressum_url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void contactOpensTheDialerAndTheMailApp() {
        MainActivity main = startApp();
        main.navigateToItem(R.id.nav_contact);
        TextView phone = waitFor("the contact screen", () -> main.findViewById(R.id.phone_2_value));
        phone.performClick();
        // Tapping the number starts ACTION_DIAL, which only prefills the dialer and needs no call
        // permission.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.contact_phone_2_value), dial.getDataString());

        // The condition holds at once. Per its description, the call is there so the second click
        // is accepted again.
        waitFor("the click to be enabled again", () -> true);
        TextView mail = main.findViewById(R.id.email_3_value);
        mail.performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail app is offered through a chooser, whose EXTRA_INTENT holds the ACTION_SEND
        // intent addressed to the tapped view's text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {mail.getText().toString()}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void webViewOpensPdfLinksInTheDocumentViewer() {
        MainActivity main = startApp();
        main.navigateToItem(R.id.nav_about);
        waitFor("the about screen", () -> main.<android.view.View>findViewById(R.id.impressum_button)).performClick();
        WebView web = waitFor("the imprint page", () -> main.findViewById(R.id.webView));

        // The web view client is called directly. A link ending in lowercase .pdf is turned into a
        // document-viewer address with the original URL appended unencoded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/media/agb.pdf");
        assertEquals("https://docs.google.com/viewer?embedded=true&url=http://127.0.0.1:18080/media/agb.pdf",
                shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/media/agb.PDF");
        // The uppercase ending is loaded unchanged, so the PDF match is case-sensitive.
        assertEquals("http://127.0.0.1:18080/media/agb.PDF", shadowOf(web).getLastLoadedUrl());
    }
}
