package it.onair.suedtirol1.ui.menuicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MenuItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads an image into a menu item's icon, sized to the given pixel width and height. A null Uri
 * leaves the current icon.
 */
public class MenuItemIconLoader implements Target {

    // Picasso keeps targets only weakly, so a loader is held here until its image arrives.
    private static final Set<MenuItemIconLoader> LOADING = new HashSet<>();

    private final Context context;
    private final MenuItem menuItem;
    private final int width;
    private final int height;

    public MenuItemIconLoader(Context context, MenuItem menuItem, int width, int height) {
        this.context = context.getApplicationContext();
        this.menuItem = menuItem;
        this.width = width;
        this.height = height;
    }

    public void load(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        LOADING.add(this);
        Picasso.get().load(uri).resize(width, height).centerCrop().into(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        LOADING.remove(this);
        menuItem.setIcon(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        LOADING.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
