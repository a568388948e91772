/*
 * Shows a rotating banner of advertisings. setCurrentAdvertising keeps only entries with an image,
 * decides whether the close button shows and starts the rotation. From then on showNextAdvertising
 * loads one entry's image and reposts itself on the handler after that entry's display time. The
 * fields advertisings, currentIndex, currentAdvertising, rotationRunnable and initialized hold the
 * state these steps share. The hosting code calls onBannerClicked and trackDisplayed, which log
 * Firebase Analytics events for the current entry, and the close button forwards to a listener set
 * from outside.
 */
package it.onair.suedtirol1.ui.onair;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.view.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {

    @BindView(R.id.bannerimage)
    protected ImageView ivbannerImage;

    @BindView(R.id.close)
    protected ImageView ivClose;

    private FirebaseAnalytics analytics;

    /**
     * The entry whose image is shown and that clicks and display tracking act on; it stays null
     * until a non-empty filtered list arrives.
     */
    protected CurrentAdvertising.Advertising currentAdvertising;

    protected List<CurrentAdvertising.Advertising> advertisings;

    /**
     * Position of currentAdvertising within advertisings during rotation; -1 means no entry has
     * been picked yet, so the first pre-increment lands on 0.
     */
    protected int currentIndex = -1;

    private View.OnClickListener closeClickListener;

    /**
     * Banner height in pixels, converted from 80dp in init.
     */
    private int defaultHeight;

    // Handler that waits between advertising transitions.
	private final Handler handler = new Handler();

    /**
     * The single pending rotation tick; each showNextAdvertising replaces it so that only one is
     * queued at a time.
     */
    private Runnable rotationRunnable;

    /**
     * True while the rotation runs; it keeps setCurrentAdvertising from starting a second chain of
     * ticks.
     */
    private boolean initialized = false;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB; a string it cannot parse is ignored and the
     * previous background stays.
     */
    private void applyBackgroundColor() {
        if (currentAdvertising.getBackgroundColor() != null) {
            try {
                setBackgroundColor(Color.parseColor(currentAdvertising.getBackgroundColor()));
            } catch (Exception e) {
                // Do nothing here
            }
        }
    }

    /**
     * Without an image URL nothing is loaded and the background is left as it was. noFade makes
     * the new image replace the old one at once, and the background color is applied whether the
     * load succeeds or fails.
     */
    private void loadImage() {
        if (currentAdvertising.getImage(getContext()) != null) {
            Picasso.get().load(currentAdvertising.getImage(getContext())).noFade().into(ivbannerImage, new Callback() {

                @Override
                public void onError(Exception e) {
                    Log.e(getClass().getSimpleName(), "Could not load image", e);
                    applyBackgroundColor();
                }

                @Override
                public void onSuccess() {
                    applyBackgroundColor();
                }

            });
        }
    }

    /**
     * Cleans up a string for use as an analytics event name
     * @param s string to clean up
     * @return fixed string
     */
    public static String sanitizeEventName(String s){
        // Example: "Ad_Clicked_a.b-c" becomes "Ad_Clicked_abc", because every character outside
        // letters, digits and underscore is dropped after the scheme prefixes are removed.
        s = s.replace("http://", "");
        s = s.replace("https://", "");
        s = s.replaceAll("[^A-Za-z0-9_]", "");
        // Strings longer than 32 characters come back as their first 31; a string of exactly 32 is
        // returned whole.
        if(s.length() > 32) {
            return s.substring(0, 31);
        } else {
            return s;
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflate the views from the layout resource.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        View view = inflater.inflate(R.layout.onair_bannerview, this);

        // Fills the @BindView fields through BannerView_ViewBinding and wires the close click;
        // ivClose and ivbannerImage are null before this.
        ButterKnife.bind(this, view);

        // Example: on a screen with density 2.0 this gives 160 pixels.
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());

        analytics = FirebaseAnalytics.getInstance(getContext());
    }

    /**
     * Runs from the handler when the delay posted by showNextAdvertising expires.
     */
    private void onRotationTick() {
        showNextAdvertising();
    }

	private void showNextAdvertising() {
        // An empty list ends the rotation, so the next list with an image starts it again.
        if (advertisings.isEmpty()) {
            initialized = false;
			return;
		}

        // With several entries the index walks 0, 1, …, size-1 and then wraps: with size 3 and
        // currentIndex 2 it is reset to -1, so ++ yields 0. The >= check also wraps when a shorter
        // list has replaced the one the index was counting through.
        if (advertisings.size() > 1) {
			if (currentIndex >= advertisings.size() - 1) {
				currentIndex = -1;
			}

			currentAdvertising = advertisings.get(++currentIndex);
		} else {
            // A single entry is shown again on each tick, and currentIndex is left unchanged.
            currentAdvertising = advertisings.get(0);
        }

        loadImage();

        // Display time is in seconds with a 5-second floor: 3 gives 3000 and then 5000 ms, 10
        // gives 10000 ms.
        int rotationPeriodMillis = currentAdvertising.getDisplayTime() * 1000;
        if (rotationPeriodMillis < 5000)
            rotationPeriodMillis = 5000;

		// Removing the earlier runnable keeps only one tick queued, even when this runs outside a
		// tick.
		if (rotationRunnable != null)
			handler.removeCallbacks(rotationRunnable);

		rotationRunnable = () -> onRotationTick();

		handler.postDelayed(rotationRunnable, rotationPeriodMillis);
	}

    public void hide() {
        setVisibility(GONE);
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * Reflects the filtered list from the last setCurrentAdvertising, so a list whose entries all
     * have their image disabled counts as empty.
     */
    public boolean hasNoAdvertising() {
        return advertisings.isEmpty();
    }

    /**
     * Acts on whichever entry is current at click time. An advertising with no public URL does
     * nothing, while contest and survey entries log their code and switch navigation.
     */
    public void onBannerClicked(AbstractS1Activity onAirActivity) {

        if (currentAdvertising != null) {
            switch (currentAdvertising.getActionType()) {
                case CurrentAdvertising.TYPE_ADVERTISING:
                    // URL
                    if (currentAdvertising.getPublicUrl() != null) {
                        String tag = "Ad_Clicked_" + currentAdvertising.getPublicUrl();
                        // The tag goes through sanitizeEventName, which strips the URL's scheme
                        // and punctuation; the contest and survey tags below are logged as built.
                        analytics.logEvent(sanitizeEventName(tag), null);

                        onAirActivity.showDetailFragment(WebViewFragment.newInstance(currentAdvertising.getPublicUrl()));
                    }
                    break;
                case CurrentAdvertising.TYPE_CONTEST:
                    // Contest
                    String tag = "Contest_Clicked_" + currentAdvertising.getContest().getCode();
                    analytics.logEvent(tag, null);

                    onAirActivity.navigateToItem(R.id.nav_contest);
                    break;
                case CurrentAdvertising.TYPE_SURVEY:
                    // Survey
                    String tag1 = "Survey_Clicked_" + currentAdvertising.getSurvey().getCode();
                    analytics.logEvent(tag1, null);

                    onAirActivity.navigateToItem(R.id.nav_survey);
                    break;
            }
        }
    }

    /**
     * Logs a display event for the current entry's type and makes the banner visible; with no
     * current entry the banner's visibility stays as it was.
     */
    public void trackDisplayed() {

        if (currentAdvertising != null) {

            if (currentAdvertising.getActionType() == CurrentAdvertising.TYPE_ADVERTISING) {
                String tag = "Ad_Displayed_" + currentAdvertising.getPublicUrl();
                analytics.logEvent(sanitizeEventName(tag), null);
            }

            if (currentAdvertising.getActionType() == CurrentAdvertising.TYPE_CONTEST) {
                String tag = "Contest_Displayed_" + currentAdvertising.getContest().getCode();
                analytics.logEvent(tag, null);
            }

            if (currentAdvertising.getActionType() == CurrentAdvertising.TYPE_SURVEY) {
                String tag = "Survey_Displayed_" + currentAdvertising.getSurvey().getCode();
                analytics.logEvent(tag, null);
            }

            setVisibility(VISIBLE);
        }
    }

    @OnClick
    public void onCloseClicked() {
        // Without a listener a close tap does nothing; when one is set, it receives ivClose as the
        // clicked view.
        if (closeClickListener != null) {
            closeClickListener.onClick(ivClose);
        }
    }

    /**
     * Each call replaces the list; the incoming data is filtered into a new list.
     */
    public void setCurrentAdvertising(CurrentAdvertising currentAdvertising) {
		advertisings = currentAdvertising.getData();

        // Keep only entries that have an image
        List<CurrentAdvertising.Advertising> withImage = new ArrayList<>();
        for (CurrentAdvertising.Advertising ad : advertisings) {

            if(!ad.isImageDisabled()) {
                withImage.add(ad);
            }

        }

        advertisings = withImage;

        // An empty filtered list leaves currentAdvertising and the close button as they were, and
        // a running rotation stops on its next tick.
        if (advertisings.isEmpty()) {
            return;
        }

		// Clicks and tracking point at the first entry at once; while rotation is already running,
		// the displayed image changes only on the next tick.
		this.currentAdvertising = advertisings.get(0);

        // Hide close button if at least one advertising is not closeable
        boolean closeable = true;

        // A single non-closable entry is enough to hide the close button for the whole rotation.
        for (CurrentAdvertising.Advertising ad: advertisings) {

            if (!ad.isClosable()) {
                closeable = false;
                break;
            }

        }

        int visibility;

        if (closeable) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        ivClose.setVisibility(visibility);
        // invalidate and requestLayout make the visibility change take effect in both drawing and
        // layout.
        ivClose.invalidate();
		ivClose.requestLayout();

        // Rotation starts on the first call with a non-empty list, where showNextAdvertising
        // re-selects index 0, and again on the first call after an empty list ended it.
        if (!initialized) {
            showNextAdvertising();
            initialized = true;
        }
    }

    public void setCloseClickListener(View.OnClickListener onClickListener) {
        closeClickListener = onClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is done with: its pending rotation tick goes, so nothing keeps it.
        handler.removeCallbacks(rotationRunnable);
    }
}
