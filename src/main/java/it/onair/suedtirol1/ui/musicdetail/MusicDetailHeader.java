/*
 * Displays a song's cover, artist and title with a favorite toggle and two vote controls, and
 * forwards taps to a MusicDetailPresenter. The constructor injects dependencies, inflates the
 * layout into this view, attaches it to the presenter and binds the views. setSong then reads the
 * stored vote from preferences and asks the presenter for the favorite status. The presenter
 * answers through the MusicDetailHeaderView callbacks, which update favoriteStatus or
 * playLessOftenStatus and redraw through refreshViews, or else show result dialogs. Attaching to
 * and detaching from the window start and end the presenter's show and hide.
 */
package it.onair.suedtirol1.ui.musicdetail;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.settings.AppPreferences;
import api.RequestSender;
import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.ui.musicdetail.dialog.DeleteFavoriteSuccessDialogFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.FavoriteFailureDialogFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.InsertFavoriteSuccessDialogFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.UserNotRegisteredForFavoritesDialogFragment;
import it.onair.suedtirol1.ui.musicdetail.dialog.VoteFailureDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class MusicDetailHeader extends FrameLayout implements MusicDetailHeaderView {

    /**
     * Holds "no" or "yes". It decides which icon refreshViews loads and whether a tap adds or
     * removes the favorite.
     */
    protected String favoriteStatus = "no";
    /**
     * Holds "undefined", "no" (less often chosen) or "yes" (more often chosen). setSong replaces
     * it with the stored vote, and any other value leaves the vote views as they are.
     */
    protected String playLessOftenStatus = "undefined";

    private FragmentManager fragmentManager;
    private Song song;

    protected EventBus eventBus;

    protected RequestSender requestSender;

    protected MusicDetailPresenter presenter;

    protected AppPreferences preferences;

    @BindColor(R.color.colorPrimary)
    protected int primaryColor;

    @BindColor(R.color.colorPrimaryDark)
    protected int primaryDarkColor;

    @BindView(R.id.coverimage)
    protected ImageView ivcoverImage;
    @BindView(R.id.artist)
    protected TextView tvartist;
    @BindView(R.id.title)
    protected TextView tvtitle;
    @BindView(R.id.favoriteButton)
    protected ImageView ivFavoriteButton;
    @BindView(R.id.playmoreoften_iv)
    protected ImageView ivplayMoreOften;
    @BindView(R.id.playmoreoften_tv)
    protected TextView tvplayMoreOften;
    @BindView(R.id.playlessoften_iv)
    protected ImageView ivplayLessOften;
    @BindView(R.id.playlessoften_tv)
    protected TextView tvplayLessOften;


    public MusicDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final MainApplication app = (MainApplication) context.getApplicationContext();

        // Injection must come before attachView, which uses the injected presenter; bind comes
        // after inflate so the bound views exist.
        app.getAppComponent().injectMusicDetailHeader(this);
        inflater.inflate(R.layout.musicdetail_header, this);
        presenter.attachView(this);
        ButterKnife.bind(this);


        // The context must be a FragmentActivity, or construction fails with ClassCastException;
        // its manager hosts every result dialog.
        fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();


        // song is still null at this point, so this returns at once; the first real draw comes
        // from setSong.
        refreshViews();
    }

    @Override
    public void onAddFavoriteFailed() {
        FavoriteFailureDialogFragment dialog = new FavoriteFailureDialogFragment();
        dialog.show(fragmentManager, "INSERT_FAVORITE_FAILURE_DIALOG_FRAGMENT_TAG");
    }

    @Override
    public void showNotFavorite() {
        favoriteStatus = "no";
        refreshViews();
    }

    @Override
    public void onRemoveFavoriteFailed() {
        FavoriteFailureDialogFragment dialog = new FavoriteFailureDialogFragment();
        // A failed removal reuses the insert-failure dialog and its tag.
        dialog.show(fragmentManager, "INSERT_FAVORITE_FAILURE_DIALOG_FRAGMENT_TAG");
    }

    @Override
    public void showVotedLessOften() {
        playLessOftenStatus = "no";
        refreshViews();
    }

    @Override
    public void onVoteFailed() {
        VoteFailureDialogFragment dialog = new VoteFailureDialogFragment();
        dialog.show(fragmentManager, "VOTE_FAILURE_DIALOG_FRAGMENT_TAG");
    }

    @Override
    public void onFavoriteDeleted() {
        showNotFavorite();

        DeleteFavoriteSuccessDialogFragment dialog = new DeleteFavoriteSuccessDialogFragment();
        dialog.show(fragmentManager, "DELETE_FAVORITE_SUCCESS_DIALOG_FRAGMENT_TAG");
    }

    @OnClick(R.id.favoriteButton)
    public void favoriteClicked(ImageView button){
        // Any status other than "no" counts as favorite, so a tap removes it.
        if(favoriteStatus.equals("no")){
            presenter.addFavorite(song);
        }else{
            presenter.removeFavorite(song);
        }
    }

    @Override
    public void showFavorite() {
        favoriteStatus = "yes";
        refreshViews();
    }

    @Override
    public void onUserNotRegistered() {
        UserNotRegisteredForFavoritesDialogFragment dialog = new UserNotRegisteredForFavoritesDialogFragment();
        dialog.show(fragmentManager, "USER_NOT_REGISTERED_DIALOG_FRAGMENT_TAG");
    }

    @Override
    public void onFavoriteInserted() {
        showFavorite();
        InsertFavoriteSuccessDialogFragment dialog = new InsertFavoriteSuccessDialogFragment();
        dialog.show(fragmentManager, "INSERT_FAVORITE_SUCCESS_DIALOG_FRAGMENT_TAG");

    }

    @Override
    public void showVotedMoreOften() {
        playLessOftenStatus = "yes";
        refreshViews();
    }

    public void refreshViews() {
        // Nothing can be drawn until setSong; the tvartist check covers a call made before
        // ButterKnife has bound the views.
        if(song == null)
            return;

        if(tvartist == null)
            return;


        RequestCreator picasso;
        if(song.getCoverImage(getContext()) == null){
            picasso = Picasso.get().load(R.drawable.cover_placeholder_big);
        }else {
            // load the thumbnail separately when it differs from the cover image
            if(song.getCoverImageThumb(getContext()) != song.getCoverImage(getContext())){
                Picasso.get().load(song.getCoverImageThumb(getContext())).into(ivcoverImage);
            }
            // Using the current drawable as the placeholder keeps the thumbnail or the previous
            // cover visible while the full cover loads.
            picasso = Picasso.get().load(song.getCoverImage(getContext())).placeholder(ivcoverImage.getDrawable());
        }
        picasso.into(ivcoverImage);

        tvartist.setText(song.getArtist());
        tvtitle.setText(song.getTitle());

        // The chosen side is drawn bold in the dark color and the other side plain in the primary
        // color; "undefined" draws both plain.
        switch (playLessOftenStatus) {
            case "undefined":
                tvplayLessOften.setTextColor(primaryColor);
                tvplayLessOften.setTypeface(null, Typeface.NORMAL);
                ivplayLessOften.setColorFilter(primaryColor);
                tvplayMoreOften.setTextColor(primaryColor);
                tvplayMoreOften.setTypeface(null, Typeface.NORMAL);
                ivplayMoreOften.setColorFilter(primaryColor);
                break;
            case "no":
                tvplayLessOften.setTextColor(primaryDarkColor);
                ivplayLessOften.setColorFilter(primaryDarkColor);
                tvplayLessOften.setTypeface(null, Typeface.BOLD);
                tvplayMoreOften.setTextColor(primaryColor);
                tvplayMoreOften.setTypeface(null, Typeface.NORMAL);
                ivplayMoreOften.setColorFilter(primaryColor);
                break;
            case "yes":
                tvplayLessOften.setTextColor(primaryColor);
                tvplayLessOften.setTypeface(null, Typeface.NORMAL);
                ivplayLessOften.setColorFilter(primaryColor);
                tvplayMoreOften.setTextColor(primaryDarkColor);
                tvplayMoreOften.setTypeface(null, Typeface.BOLD);
                ivplayMoreOften.setColorFilter(primaryDarkColor);
                break;
            default:
                break;
        }

        switch (favoriteStatus) {
            case "no":
                Picasso.get().load(R.drawable.ic_fav_add).into(ivFavoriteButton);
                break;
            case "yes":
                Picasso.get().load(R.drawable.ic_fav).into(ivFavoriteButton);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.onHide();
    }

    @OnClick(R.id.playlessoften)
    public void playLessOften(LinearLayout playlessOften){
        // A repeat tap on the side already chosen is ignored; from "undefined" or "yes" it votes
        // less often.
        if(!playLessOftenStatus.equals("no")) {
            presenter.voteLessOften(song);
        }
    }

    @OnClick(R.id.playmoreoften)
    public void playMoreOften(LinearLayout playmoreOften){
        // Likewise, this votes more often only when "yes" is not already stored.
        if(!playLessOftenStatus.equals("yes")) {
            presenter.voteMoreOften(song);
        }
    }

    public void setSong(Song song){
        this.song = song;

        // The vote comes from local preferences and is drawn at once by refreshViews below, while
        // the favorite state is requested from the presenter, whose callbacks redraw later.
        playLessOftenStatus = preferences.getSongVote(song);
        presenter.loadSongStatus(song);

        refreshViews();
    }

}
