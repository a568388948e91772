/*
 * Fragment hosting a WebView that loads one URL given at creation and keeps every later navigation
 * inside the same view. PDF addresses, the initial one and followed links alike, are loaded
 * through the Google Docs embedded viewer by appending them to its address.
 */
package it.onair.suedtirol1.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class WebViewFragment extends Fragment {
    @BindView(R.id.webView)
    protected WebView mwebView;
    /**
     * Set only by newInstance and read in onCreateView; a null value leaves the view blank.
     */
    protected String url;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment f = new WebViewFragment();
        f.url = url;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        ButterKnife.bind(this, view);
        // Views must be bound first, or mwebView is still null here.
        mwebView.setWebViewClient(new UrlOverrideClient());
        mwebView.getSettings()
                .setJavaScriptEnabled(true);
        mwebView.getSettings()
                .setDomStorageEnabled(true);
        mwebView.getSettings()
                .setLoadWithOverviewMode(true);
        mwebView.getSettings()
                .setUseWideViewPort(true);
        mwebView.getSettings()
                .setSupportZoom(true);
        mwebView.getSettings()
                .setBuiltInZoomControls(true);
        mwebView.getSettings()
                .setDisplayZoomControls(false);

        if (url != null) {
            // The check is on the literal ending, so a PDF address with a query string after
            // ".pdf" loads directly.
            if (!url.endsWith(".pdf"))
                mwebView.loadUrl(url);
            else
                mwebView.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + url);
        }
        return view;
    }


    private class UrlOverrideClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.endsWith(".pdf"))
                view.loadUrl(url);
            else
                view.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + url);
            // Returning true tells the WebView the navigation was handled, so only the loadUrl
            // above runs, in this same view.
            return true;
        }

    }
}
