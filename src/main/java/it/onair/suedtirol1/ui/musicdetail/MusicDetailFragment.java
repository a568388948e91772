/*
 * Shows the detail screen for one Song: a MusicDetailHeader with the song's data, store badges
 * that open affiliate URLs in a browser, and a play button for a preview. The song is set through
 * newInstance before the view is created. onCreateView injects the presenter, attaches this
 * fragment as its MusicPlayerView, binds views, and hides controls whose URL is null or empty. The
 * play button flips the local playing flag and asks the presenter to play or stop, while the
 * presenter reports back through onPlaybackStopped and onBufferingCancelled.
 */
package it.onair.suedtirol1.ui.musicdetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Song;

public class MusicDetailFragment extends Fragment implements MusicPlayerView  {

    @BindView(R.id.musicHeader) protected MusicDetailHeader musicDetailHeader;

    @BindView(R.id.badgeItunes) protected LinearLayout mBadgeItunes;
    @BindView(R.id.badgeAmazon) protected LinearLayout mBadgeAmazon;

    @BindView(R.id.playButton) protected LinearLayout llPlayButton;
    @BindView(R.id.playButtonImage) protected ImageView ivplayButtonImage;
    @BindView(R.id.playButtonText) protected TextView tvplaButtonText;

    @BindColor(R.color.colorPrimaryDark) int primaryDark;
    @BindColor(R.color.colorPrimary) int colorPrimary;

    @BindDrawable(R.drawable.play)
    protected Drawable dPlay;

    @BindDrawable(R.drawable.stop)
    protected Drawable dStop;

    protected MusicPlayerPresenter presenter;

    /**
     * Mirrors the play button: true once play was requested, until the stop branch of a click or
     * onPlaybackStopped resets it; every new view starts at false.
     */
    private boolean playing;

    /**
     * Set by newInstance; onCreateView skips all song setup when it is null.
     */
    protected Song song;

    public MusicDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The song goes straight into the field, so it must be passed here before the fragment is
     * shown, since onCreateView reads it.
     */
    public static MusicDetailFragment newInstance(Song song){
        MusicDetailFragment fragment = new MusicDetailFragment();
        fragment.song = song;
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Pairs with onHide in onPause.
        presenter.onShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.musicdetail_fragment, container, false);

        final MainApplication app = (MainApplication) getActivity().getApplicationContext();
        // Injection fills presenter, so attachView must come after it; the application context
        // must be a MainApplication.
        app.getAppComponent().injectMusicDetailFragment(this);
        presenter.attachView(this);
        ButterKnife.bind(this, view);


        playing = false;
        if(song != null) {
            musicDetailHeader.setSong(song);

            if(song.getPreviewUrl() == null || song.getPreviewUrl().isEmpty()){
                llPlayButton.setVisibility(View.GONE);
            }

            if(song.getAffilateUrl() == null || song.getAffilateUrl().isEmpty()){
                mBadgeItunes.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the Amazon badge's space in the layout, while the iTunes badge and
            // play button above are removed with GONE.
            if(song.getAffilateUrlAmazon() == null || song.getAffilateUrlAmazon().isEmpty()){
                mBadgeAmazon.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    private void openUrl(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Uses getContext(), so this must run while the fragment is attached; startActivity throws
        // ActivityNotFoundException if no app can handle the URL.
        getContext().startActivity(browserIntent);
    }

    private void startAnimation(){
        // The pulse runs on the button label until onPlaybackStopped or onBufferingCancelled
        // clears it.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.pulsating_onair_buffer);
        tvplaButtonText.startAnimation(anim);
    }

    private void stopAnimation(){
        tvplaButtonText.clearAnimation();
    }

    @Override
    public void onPlaybackStopped() {
        stopAnimation();

        playing = false;
        ivplayButtonImage.setImageDrawable(dPlay);
    }

    /**
     * Only the pulse stops here: playing stays true and the icon stays on stop, so the next click
     * takes the stop branch.
     */
    @Override
    public void onBufferingCancelled() {
        stopAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping before hiding ends any preview once the screen leaves the foreground.
        presenter.stop();
        presenter.onHide();
    }

    @OnClick(R.id.badgeAmazon)
    public void onBadgeClicked(LinearLayout badge){
        openUrl(song.getAffilateUrlAmazon());
    }

    @OnClick(R.id.badgeItunes)
    public void onBadgeItunesClicked(LinearLayout badge){
        openUrl(song.getAffilateUrl());
    }



    @OnClick(R.id.playButton)
    public void onPlayButtonClick(LinearLayout buttonPlay) {
        // First click: stop icon, pulse, play request, playing becomes true. Second click: play
        // icon, stop request, playing becomes false.
        if (!playing){
            startAnimation();

            ivplayButtonImage.setImageDrawable(dStop);
            presenter.play(song);
            playing = true;
        }else{
            ivplayButtonImage.setImageDrawable(dPlay);
            presenter.stop();
            playing = false;
        }
    }
}
