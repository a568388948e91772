/*
 * Binds MusicDetailFragment to its inflated view. It assigns the header, both badges, the play
 * button and its image and label, and attaches debounced click listeners that pass each clicked
 * LinearLayout to its handler. It also resolves the two theme colors and the play and stop
 * drawables from the view's context. Every lookup is required and throws if the id is missing or
 * the view has a different type, and unbind does nothing.
 */
package it.onair.suedtirol1.ui.musicdetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class MusicDetailFragment_ViewBinding implements Unbinder {

  public MusicDetailFragment_ViewBinding(final MusicDetailFragment target, View source) {
    target.musicDetailHeader = Utils.findRequiredViewAsType(source, R.id.musicHeader, "field 'musicDetailHeader'", MusicDetailHeader.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // then reused for the listener.
    view = Utils.findRequiredView(source, R.id.badgeItunes, "field 'mBadgeItunes' and method 'onBadgeItunesClicked'");
    target.mBadgeItunes = Utils.castView(view, R.id.badgeItunes, "field 'mBadgeItunes'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onBadgeItunesClicked(Utils.castParam(clickView, "doClick", 0, "onBadgeItunesClicked", 0, LinearLayout.class));
      }});
    view = Utils.findRequiredView(source, R.id.badgeAmazon, "field 'mBadgeAmazon' and method 'onBadgeClicked'");
    target.mBadgeAmazon = Utils.castView(view, R.id.badgeAmazon, "field 'mBadgeAmazon'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onBadgeClicked(Utils.castParam(clickView, "doClick", 0, "onBadgeClicked", 0, LinearLayout.class));
      }});
    view = Utils.findRequiredView(source, R.id.playButton, "field 'llPlayButton' and method 'onPlayButtonClick'");
    target.llPlayButton = Utils.castView(view, R.id.playButton, "field 'llPlayButton'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onPlayButtonClick(Utils.castParam(clickView, "doClick", 0, "onPlayButtonClick", 0, LinearLayout.class));
      }});
    target.ivplayButtonImage = Utils.findRequiredViewAsType(source, R.id.playButtonImage, "field 'ivplayButtonImage'", ImageView.class);
    target.tvplaButtonText = Utils.findRequiredViewAsType(source, R.id.playButtonText, "field 'tvplaButtonText'", TextView.class);
    // Colors and drawables are read through ContextCompat, so they resolve the same way on every
    // API level.
    Context context = source.getContext();
    target.primaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.dPlay = ContextCompat.getDrawable(context, R.drawable.play);
    target.dStop = ContextCompat.getDrawable(context, R.drawable.stop);
  }

  @Override
  public void unbind() {}
}
