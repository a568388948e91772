/*
 * Song row with a cover, three titles and two image buttons on the right, showing a given song
 * under a caller-supplied top label. bindSong swaps content with a slide-out, slide-in animation
 * only when the new song differs from the stored one. Callers set each button's icon and click
 * listener through setFirstButton and setSecondButton, which also make the button visible. The
 * buttons live in a right column added after ColumnView's constructor, so this class binds a
 * second time to find them.
 */
package it.onair.suedtirol1.ui.view.column;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.view.ColumnView;

public class SongView extends ColumnView {

    /**
     * Optional bindings: null after the first bind in ColumnView's constructor, since the right
     * column is not added yet, and filled by the second bind in applyAttributes.
     */
    @BindView(R.id.infoButton)
    protected ImageView firstImageButton;
    @BindView(R.id.favoriteButton)
    protected ImageView secondImageButton;

    private View.OnClickListener firstClickListener;
    private View.OnClickListener secondClickListener;

    private Song song;

    public SongView(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public SongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttrs) {
        View right = LayoutInflater.from(getContext()).inflate(R.layout.right_column_onair, null, false);
        rlRightBox.addView(right);
        // Binds again now that the right column exists, so the two buttons are found; the
        // ColumnView fields are looked up again and receive the same views.
        ButterKnife.bind(this);
    }

    /**
     * Same matching as PlayerView: by musicId, or else by title when neither song has one. A null
     * song on either side counts as different.
     */
    private boolean isDifferentSong(Song newSong) {
        // Worked case: stored {musicId null, title null} and new {musicId null, title null} count
        // as the same, so no animation runs.
        if (song == null || newSong == null) {
            return true;
        } else if (song.getMusicId() == null) {
            if (newSong.getMusicId() != null) {
                return true;
            }

            if (song.getTitle() == null) {
                return newSong.getTitle() != null;
            } else if (newSong.getTitle() == null) {
                return true;
            } else {
                return !song.getTitle()
                        .equals(newSong.getTitle());
            }

        } else {
            return !song.getMusicId()
                    .equals(newSong.getMusicId());
        }

    }

    public Song getSong() {
        return song;
    }

    /**
     * The listener is kept in a field and attached at once; Picasso sets the drawable resource as
     * the icon.
     */
    public void setFirstButton(int drawableId, View.OnClickListener listener) {
        this.firstClickListener = listener;
        Picasso.get()
                .load(drawableId)
                .into(firstImageButton);
        firstImageButton.setVisibility(View.VISIBLE);
        firstImageButton.setOnClickListener(firstClickListener);

    }

    /**
     * Same as setFirstButton, for the second button.
     */
    public void setSecondButton(int drawableId, View.OnClickListener listener) {
        this.secondClickListener = listener;
        Picasso.get()
                .load(drawableId)
                .into(secondImageButton);
        secondImageButton.setVisibility(View.VISIBLE);
        secondImageButton.setOnClickListener(secondClickListener);

    }

    /**
     * name becomes the top title. The song is stored at once and the views change when the
     * slide-out ends; a null newSong always counts as different, so passing null twice replays the
     * animation each time.
     */
    public void bindSong(final Song newSong, final String name) {
        if (isDifferentSong(newSong)) {
            this.song = newSong;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_out_animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation arg0) {
                    if (newSong != null) {
                        // Unlike PlayerView, a song without a cover always gets the cover
                        // placeholder, whatever its musicId.
                        if (newSong.getCoverImage(getContext()) == null) {
                            Picasso.get()
                                    .load(R.drawable.cover_placeholder)
                                    .into(ivCover);
                        } else {
                            Picasso.get()
                                    .load(newSong.getCoverImageThumb(getContext()))
                                    .into(ivCover);
                        }

                        tvTopTitle.setText(name);
                        tvMiddleTitle.setText(newSong.getArtist());
                        tvSubTitle.setText(newSong.getTitle());
                    } else {
                        // A null song leaves a transparent cover and empty titles.
                        ivCover.setImageResource(android.R.color.transparent);
                        tvTopTitle.setText("");
                        tvMiddleTitle.setText("");
                        tvSubTitle.setText("");
                    }

                    Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_in_animation);
                    rlInfoContainer.startAnimation(inAnimation);
                }

                public void onAnimationRepeat(Animation arg0) {
                }

                public void onAnimationStart(Animation arg0) {
                }
            });
            rlInfoContainer.startAnimation(animation);
        }
    }
}
