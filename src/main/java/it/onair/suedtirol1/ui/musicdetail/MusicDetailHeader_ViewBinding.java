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

public class MusicDetailHeader_ViewBinding implements Unbinder {

  /**
   * The view binds to itself, matching ButterKnife.bind(this) in init.
   */
  public MusicDetailHeader_ViewBinding(MusicDetailHeader target) {
    this(target, target);
  }

  public MusicDetailHeader_ViewBinding(final MusicDetailHeader target, View source) {
    target.ivcoverImage = c_2.e(source, R.id.coverimage, "field 'ivcoverImage'", ImageView.class);
    target.tvartist = c_2.e(source, R.id.artist, "field 'tvartist'", TextView.class);
    target.tvtitle = c_2.e(source, R.id.title, "field 'tvtitle'", TextView.class);
    View view;
    // favoriteButton is both a field and a click target. Clicks pass it on as an ImageView.
    view = c_2.d(source, R.id.favoriteButton, "field 'ivFavoriteButton' and method 'favoriteClicked'");
    target.ivFavoriteButton = c_2.b(view, R.id.favoriteButton, "field 'ivFavoriteButton'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.favoriteClicked(c_2.a(clickView, "doClick", 0, "favoriteClicked", 0, ImageView.class));
      }});
    target.ivplayMoreOften = c_2.e(source, R.id.playmoreoften_iv, "field 'ivplayMoreOften'", ImageView.class);
    target.tvplayMoreOften = c_2.e(source, R.id.playmoreoften_tv, "field 'tvplayMoreOften'", TextView.class);
    target.ivplayLessOften = c_2.e(source, R.id.playlessoften_iv, "field 'ivplayLessOften'", ImageView.class);
    target.tvplayLessOften = c_2.e(source, R.id.playlessoften_tv, "field 'tvplayLessOften'", TextView.class);
    // The playlessoften and playmoreoften containers are bound only for clicks. Their icon and
    // text children are separate fields and must be LinearLayout.
    view = c_2.d(source, R.id.playlessoften, "method 'playLessOften'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.playLessOften(c_2.a(clickView, "doClick", 0, "playLessOften", 0, LinearLayout.class));
      }});
    view = c_2.d(source, R.id.playmoreoften, "method 'playMoreOften'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickView) {
        target.playMoreOften(c_2.a(clickView, "doClick", 0, "playMoreOften", 0, LinearLayout.class));
      }});
    // Colors are resolved from the view's context when binding.
    Context context = source.getContext();
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.primaryDarkColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
  }

  /**
   * Nothing is released. The listeners keep the header reachable.
   */
  @Override
  public void unbind() {}
}
