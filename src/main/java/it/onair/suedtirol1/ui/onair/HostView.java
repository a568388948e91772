/*
 * Shows the current show title, the host name and the host picture, with animated transitions.
 * setProgram feeds both parts. When the show title changes, updateProgramInfo fades the text block
 * out, fills it and fades it back in. When the moderator's uid changes, setModerator slides the
 * host image out, loads the new picture with Picasso and slides it in. Each part keeps its last
 * value in show or moderator to decide whether to animate, and onMeasure clamps the height between
 * the minHeight and maxHeight that initView reads from the HostView attributes.
 */
package it.onair.suedtirol1.ui.onair;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentProgram;
import it.onair.suedtirol1.business.entity.Moderator;

public class HostView extends RelativeLayout {

    @BindView(R.id.textContainer)
    protected LinearLayout lvTextContainer;

    @BindView(R.id.host_showname)
    protected TextView tvCurrentShow;

    @BindView(R.id.host_name)
    protected TextView tvCurrentHost;

    @BindView(R.id.host_onair)
    protected TextView tvHostOnair;

    @BindView(R.id.host_image)
    protected ImageView ivCurrentHost;

    @BindString(R.string.onair)
    protected String onair;

    @BindString(R.string.with)
    protected String with;

    private CurrentProgram.Data.Sendung show;

    private Moderator moderator;

    /**
     * Starts as the static default, but initView in the constructor overwrites it with the
     * attribute value or 0.
     */
    private int minHeight = defaultMinHeight;

    private int maxHeight = defaultMaxHeight;

    /**
     * Used here as the starting value of minHeight and maxHeight; onMeasure skips the clamp for -1
     * and 0 alike.
     */
    public static int defaultMinHeight = -1;

    public static int defaultMaxHeight = -1;

    public HostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private void updateProgramInfo(CurrentProgram.Data.Sendung show, Moderator moderator) {

        // Animates when either show is null or the titles differ; the same title with a different
        // moderator leaves the host text untouched.
        if (this.show == null || show == null || !this.show.getTitle().equals(show.getTitle())) {

            // store current data
            this.show = show;

            // load animation (fade in und out)
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.fade_out_animation_slow);

            // The texts are set in the listener, so they change while the container is faded out,
            // and the fade-in then reveals them.
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {

                    tvHostOnair.setText(onair);

                    // show and moderator here are the method's parameters, captured when the
                    // animation started.
                    if (show != null) {
                        tvCurrentShow.setText(show.getTitle());
                    } else {
                        tvCurrentShow.setText("");
                    }

                    // A moderator without a first name clears the host line.
                    if (moderator != null && moderator.getVorname() != null) {
                        // Builds "<with> <first name> <last name>" from the with string resource
                        // and the moderator's names.
                        tvCurrentHost.setText(String.format("%s %s %s", with,
                                moderator.getVorname(), moderator.getNachname()));
                    } else {
                        tvCurrentHost.setText("");
                    }

                    Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.fade_in_animation_slow);
                    lvTextContainer.startAnimation(fadeInAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            lvTextContainer.startAnimation(fadeOutAnimation);
        }
    }

    private void setModerator(Moderator moderator) {
        // Only a differing uid or a missing moderator restarts the animation. Without a moderator
        // the slide-out ends with no image.
        if (this.moderator == null || moderator == null || this.moderator.getUid() != moderator.getUid()) {
            // store current moderator
            this.moderator = moderator;

            // The listener reads the parameter, not the field, so each animation loads the picture
            // of the moderator it was started for.
            Animation slideOutAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_right_out_animation);
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {

                    Picasso.get() //
                            .load(moderator != null ? moderator.getBildbox(getContext()) : null) //
                            .into(ivCurrentHost, new Callback() {
                                @Override
                                public void onError(Exception e) {
                                    Log.e(getClass().getSimpleName(), "Could not load image", e);
                                }

                                @Override
                                public void onSuccess() {
                                    // A failed load only logs; the slide-in runs only after a
                                    // successful load.
                                    Animation slideInAnimation = AnimationUtils.loadAnimation(
                                            getContext(), R.anim.slide_left_in_animation);
                                    ivCurrentHost.startAnimation(slideInAnimation);
                                }
                            });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            ivCurrentHost.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Reads minHeight and maxHeight in pixels from the HostView styleable attributes, each
     * defaulting to 0, then inflates onair_host into this view and binds the fields; the
     * constructor runs it, so it comes before any setProgram.
     */
    public void initView(Context context, AttributeSet attrs, int defStyle) {

        // read min and max height from the view attributes
        TypedArray defaultDimens = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.HostView, 0, 0);
        try {
            // The TypedArray is recycled even if reading fails.
            minHeight = defaultDimens.getDimensionPixelSize(R.styleable.HostView_minHeight, 0);
            maxHeight = defaultDimens.getDimensionPixelSize(R.styleable.HostView_maxHeight, 0);
        } finally {
            defaultDimens.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.onair_host, this);

        ButterKnife.bind(this, view);
    }

    /**
     * Pixel value of the maxHeight attribute, or 0 when it is unset.
     */
    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * Applies minHeight first and then maxHeight, each only when it is above 0. Example with min
     * 100 and max 300: AT_MOST 500 stays 500 in the first pass and becomes AT_MOST 300 in the
     * second. EXACTLY 50 becomes EXACTLY 100. UNSPECIFIED becomes AT_MOST 100 in the first pass
     * and stays there, since min(100, 300) is 100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (minHeight > 0) {
            int wantedHeight = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (heightMode) {
                case MeasureSpec.EXACTLY:
                    wantedHeight = Math.max(wantedHeight, minHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(wantedHeight,
                            MeasureSpec.EXACTLY);
                    break;
                case MeasureSpec.AT_MOST:
                    wantedHeight = Math.max(wantedHeight, minHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(wantedHeight,
                            MeasureSpec.AT_MOST);
                    break;
                // With no size from the parent, the minimum becomes an upper bound, so the view is
                // measured at most minHeight tall.
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight,
                            MeasureSpec.AT_MOST);
                    break;
            }
        }

        if (maxHeight > 0) {
            int wantedHeight = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (heightMode) {
                case MeasureSpec.EXACTLY:
                    wantedHeight = Math.min(wantedHeight, maxHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(wantedHeight,
                            MeasureSpec.EXACTLY);
                    break;
                case MeasureSpec.AT_MOST:
                    wantedHeight = Math.min(wantedHeight, maxHeight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(wantedHeight,
                            MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                            MeasureSpec.AT_MOST);
                    break;
            }
        }

        // RelativeLayout measures its children against the adjusted spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Passes the same moderator to both steps; each compares against its own stored state, so the
     * text and the image animate independently.
     */
    public void setProgram(CurrentProgram program) {
        updateProgramInfo(program.getSendung(), program.getModerator());
        setModerator(program.getModerator());
    }

}
