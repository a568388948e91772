/*
 * Binds the child views of MusicDetailHeader to its fields. It connects debounced click listeners
 * for the favorite button and the two vote rows, each casting the clicked view to the type its
 * handler declares. It also resolves both theme colors from the header's context. Every lookup is
 * required and throws if the id is missing or has the wrong type, and unbind does nothing.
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

public class MusicDetailHeader_ViewBinding implements Unbinder {

  public MusicDetailHeader_ViewBinding(MusicDetailHeader target) {
    // The header is both the target and the root searched, since its layout is inflated into
    // itself.
    this(target, target);
  }

  public MusicDetailHeader_ViewBinding(final MusicDetailHeader target, View source) {
    target.ivcoverImage = Utils.findRequiredViewAsType(source, R.id.coverimage, "field 'ivcoverImage'", ImageView.class);
    target.tvartist = Utils.findRequiredViewAsType(source, R.id.artist, "field 'tvartist'", TextView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvtitle'", TextView.class);
    View view;
    // The favorite button is looked up once and serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.favoriteButton, "field 'ivFavoriteButton' and method 'favoriteClicked'");
    target.ivFavoriteButton = Utils.castView(view, R.id.favoriteButton, "field 'ivFavoriteButton'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.favoriteClicked(Utils.castParam(clickView, "doClick", 0, "favoriteClicked", 0, ImageView.class));
      }});
    target.ivplayMoreOften = Utils.findRequiredViewAsType(source, R.id.playmoreoften_iv, "field 'ivplayMoreOften'", ImageView.class);
    target.tvplayMoreOften = Utils.findRequiredViewAsType(source, R.id.playmoreoften_tv, "field 'tvplayMoreOften'", TextView.class);
    target.ivplayLessOften = Utils.findRequiredViewAsType(source, R.id.playlessoften_iv, "field 'ivplayLessOften'", ImageView.class);
    target.tvplayLessOften = Utils.findRequiredViewAsType(source, R.id.playlessoften_tv, "field 'tvplayLessOften'", TextView.class);
    // The vote rows are click targets only; their icons and labels are separate fields assigned
    // above.
    view = Utils.findRequiredView(source, R.id.playlessoften, "method 'playLessOften'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.playLessOften(Utils.castParam(clickView, "doClick", 0, "playLessOften", 0, LinearLayout.class));
      }});
    view = Utils.findRequiredView(source, R.id.playmoreoften, "method 'playMoreOften'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.playMoreOften(Utils.castParam(clickView, "doClick", 0, "playMoreOften", 0, LinearLayout.class));
      }});
    Context context = source.getContext();
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.primaryDarkColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
  }

  @Override
  public void unbind() {}
}
