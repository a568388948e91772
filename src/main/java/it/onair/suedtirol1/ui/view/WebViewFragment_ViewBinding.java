/*
 * Binds the fragment's WebView field from its inflated layout; ButterKnife uses this two-argument
 * form when a fragment binds with an explicit root view.
 */
package it.onair.suedtirol1.ui.view;

import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class WebViewFragment_ViewBinding implements Unbinder {

    public WebViewFragment_ViewBinding(WebViewFragment target, View view) {
        target.mwebView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mwebView'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
