package it.onair.suedtirol1.ui.studiocam;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentStudioCams;

/**
 * One studio cam row: a colored header with the title, and an image reloaded every refreshCycle
 * milliseconds.
 */
public class StudiocamItem extends LinearLayout {

    @BindView(R.id.header)
    protected TextView tvheader;

    @BindView(R.id.imageView)
    protected ImageView ivstudiocamImage;

    @BindView(R.id.headerlayout)
    protected RelativeLayout rlheaderLayout;

    CurrentStudioCams.Data.StudioCams.StudioCam studioCam;

    @BindColor(R.color.studiocam_listitem_header_main_background)
    int mainColor;

    @BindColor(R.color.studiocam_listitem_header_sub_background)
    int subColor;

    @BindInt(R.integer.studiocam_refresh_cycle)
    int refreshCycle;

    private final Handler handler = new Handler();

    private Runnable reload;

    /**
     * parent is not used, and the item is not attached to it here.
     */
    public static StudiocamItem create(ViewGroup parent, Context context) {
        return new StudiocamItem(context);
    }

    public StudiocamItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflate the item layout into this view; it stays hidden until the first image is loaded
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.studiocam_listitem, this);
        ButterKnife.bind(this);
        setVisibility(GONE);
    }

    /**
     * The current drawable is passed into the request, so the old frame can stay visible during a
     * reload. The row becomes VISIBLE only after a successful load. Errors are only logged, so a
     * row whose image never loads stays GONE.
     */
    public void loadImage() {
        Picasso.get().load(studioCam.getImageurl())
                .placeholder(ivstudiocamImage.getDrawable())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(ivstudiocamImage, new Callback() {

                    @Override
                    public void onError(Exception e) {
                        Log.e(getClass()
                                .getSimpleName(), "Could not load image", e);
                    }

                    @Override
                    public void onSuccess() {
                        setVisibility(VISIBLE);
                    }
                });

    }

    public void setStudioCam(CurrentStudioCams.Data.StudioCams.StudioCam newstudioCam) {
        studioCam = newstudioCam;
        // Main cams get the main header color and a bold title. Other cams only
        // get the sub color.
        if (studioCam.isMain()) {
            rlheaderLayout.setBackgroundColor(mainColor);
            tvheader.setTypeface(null, Typeface.BOLD);
        } else {
            rlheaderLayout.setBackgroundColor(subColor);
        }
        tvheader.setText(studioCam.getTitel());

        loadImage();

        // Reload the image periodically while the item is shown
        // The next run is always posted, even when the load is skipped because the item is not
        // shown. The first reload comes one full refreshCycle after the immediate load above. A
        // new cam replaces the earlier one's reloads.
        handler.removeCallbacks(reload);
        handler.postDelayed(reload = new Runnable() {
            @Override
            public void run() {
                if (studioCam != null && isShown()) {
                    loadImage();
                }
                handler.postDelayed(this, refreshCycle);
            }
        }, refreshCycle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The row is done with: its reloads stop, so nothing keeps it.
        handler.removeCallbacks(reload);
    }

}
