/*
 * Defines the contract for a contextual action bar mode: subclasses supply title, subtitle, custom
 * view, menu and finishing, while the base class itself keeps only a free-form tag and the
 * title-optional hint. An ActionModeCallback receives create, prepare, item-click and destroy
 * notifications for a mode.
 */
package actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {

    /**
     * Opaque caller data; this class only stores it and hands it back from getTag.
     */
    private Object tag;
    private boolean titleOptional;

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitleRes(int resId);

    public abstract void setSubtitleRes(int resId);

    public abstract View getCustomView();

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract boolean isTitleOptional();

    public abstract MenuInflater getMenuInflater();

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isTitleOptionalHint() {
        return titleOptional;
    }

    /**
     * Only records the hint here; subclasses may override to apply it, and isTitleOptional is a
     * separate abstract query that need not read this field.
     */
    public void setTitleOptionalHint(boolean titleOptionalHint) {
        titleOptional = titleOptionalHint;
    }

    public interface ActionModeCallback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
