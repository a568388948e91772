/*
 * Runs an action mode directly on an ActionBarContextView: title, subtitle, custom view and
 * optional-title state are forwarded to and read back from that view, while a MenuBuilder created
 * in the constructor holds the menu. The menu reports selections and mode changes back through
 * MenuBuilder.Callback, which this class turns into ActionModeCallback calls, so item clicks and
 * invalidation both end at the supplied callback. finish notifies the callback at most once.
 */
package actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {
    private Context context;
    private ActionBarContextView contextView;
    private ActionModeCallback callback;
    private MenuBuilder menu;
    /**
     * Set by the first finish call so later calls do nothing.
     */
    private boolean finished;
    /**
     * Held weakly so the mode does not keep the custom view alive; getCustomView yields null once
     * it is collected or cleared.
     */
    private WeakReference<View> customViewRef;

    public StandaloneActionMode(Context context, ActionBarContextView view, ActionModeCallback callback, boolean isFocusable) {
        this.context = context;
        contextView = view;
        this.callback = callback;
        // Default show-as-action 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items go into the bar
        // when they fit; the menu uses the context view's context, not the one passed in.
        menu = new MenuBuilder(view.getContext()).setDefaultShowAsAction(1);
        menu.setCallback(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitleRes(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitleRes(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public void setCustomView(View view) {
        contextView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public void finish() {
        if (finished) return;

        finished = true;
        // Announces the state change to accessibility services before the callback tears the mode
        // down.
        contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        super.setTitleOptionalHint(titleOptional);
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        invalidate();
        contextView.showOverflowMenu();
    }
}
