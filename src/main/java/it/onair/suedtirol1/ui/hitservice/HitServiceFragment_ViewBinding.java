/*
 * Connects HitServiceFragment to its layout. It assigns the date field, the time field and the
 * search button, sends each one's clicks to the matching handler, and copies the day interval and
 * the two button texts from resources. Every lookup is required and type-checked, so a missing id
 * or wrong view type fails at bind time with a message naming the field and method. Clicks pass
 * through ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks.
 */
package it.onair.suedtirol1.ui.hitservice;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class HitServiceFragment_ViewBinding implements Unbinder {
    public HitServiceFragment_ViewBinding(final HitServiceFragment target, View source) {
        // The same local view is reused for all three lookups, and each listener is attached
        // before the next lookup replaces it.
        View view = Utils.findRequiredView(source, R.id.date, "field 'etdate' and method 'onDateClick'");
        target.etdate = Utils.castView(view, R.id.date, "field 'etdate'", AppCompatEditText.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Casts the clicked view to EditText for the handler's parameter; if the cast
                // fails, the error names doClick and onDateClick.
                target.onDateClick(Utils.castParam(v, "doClick", 0, "onDateClick", 0, EditText.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.time, "field 'ettime' and method 'onTimeClick'");
        target.ettime = Utils.castView(view, R.id.time, "field 'ettime'", AppCompatEditText.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClick(Utils.castParam(v, "doClick", 0, "onTimeClick", 0, EditText.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.searchButton, "field 'bsearchButton' and method 'onSearchClick'");
        target.bsearchButton = Utils.castView(view, R.id.searchButton, "field 'bsearchButton'", AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick(Utils.castParam(v, "doClick", 0, "onSearchClick", 0, Button.class));
            }
        });
        // Resources come from the inflated layout's context.
        Resources res = source.getContext().getResources();
        // The number of days before now that the date picker's minimum date allows.
        target.minterval = res.getInteger(R.integer.hitservice_interval);
        target.msearchButtonText = res.getString(R.string.hitservice_search_string);
        target.msearchText = res.getString(R.string.hitservice_searchprogresstext);
    }

    /**
     * Empty, so the fields keep their views and the listeners stay attached after unbind.
     */
    @CallSuper
    @Override
    public void unbind() {

    }
}
