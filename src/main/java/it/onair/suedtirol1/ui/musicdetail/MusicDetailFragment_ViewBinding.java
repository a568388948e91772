package it.onair.suedtirol1.ui.musicdetail;

import a1.b_2;
import a1.c_2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class MusicDetailFragment_ViewBinding implements Unbinder {

  /**
   * The three clickable layouts are both fields and click targets, so one lookup serves both uses.
   */
  public MusicDetailFragment_ViewBinding(final MusicDetailFragment target, View source) {
    target.musicDetailHeader = c_2.e(source, R.id.musicHeader, "field 'musicDetailHeader'", MusicDetailHeader.class);
    View view;
    view = c_2.d(source, R.id.badgeItunes, "field 'mBadgeItunes' and method 'onBadgeItunesClicked'");
    target.mBadgeItunes = c_2.b(view, R.id.badgeItunes, "field 'mBadgeItunes'", LinearLayout.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onBadgeItunesClicked(c_2.a(clickView, "doClick", 0, "onBadgeItunesClicked", 0, LinearLayout.class));
      }});
    view = c_2.d(source, R.id.badgeAmazon, "field 'mBadgeAmazon' and method 'onBadgeClicked'");
    target.mBadgeAmazon = c_2.b(view, R.id.badgeAmazon, "field 'mBadgeAmazon'", LinearLayout.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onBadgeClicked(c_2.a(clickView, "doClick", 0, "onBadgeClicked", 0, LinearLayout.class));
      }});
    view = c_2.d(source, R.id.playButton, "field 'llPlayButton' and method 'onPlayButtonClick'");
    target.llPlayButton = c_2.b(view, R.id.playButton, "field 'llPlayButton'", LinearLayout.class);
    // The clicked view is passed on as a LinearLayout, so playButton must be a LinearLayout in
    // musicdetail_fragment.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.onPlayButtonClick(c_2.a(clickView, "doClick", 0, "onPlayButtonClick", 0, LinearLayout.class));
      }});
    target.ivplayButtonImage = c_2.e(source, R.id.playButtonImage, "field 'ivplayButtonImage'", ImageView.class);
    target.tvplaButtonText = c_2.e(source, R.id.playButtonText, "field 'tvplaButtonText'", TextView.class);
    // Colors and drawables are resolved from the view's context at bind time. The same dPlay and
    // dStop instances are reused on every toggle.
    Context context = source.getContext();
    target.primaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.dPlay = ContextCompat.getDrawable(context, R.drawable.play);
    target.dStop = ContextCompat.getDrawable(context, R.drawable.stop);
  }

  /**
   * Nothing is released. The listeners keep the fragment reachable while the views live.
   */
  @Override
  public void unbind() {}
}
