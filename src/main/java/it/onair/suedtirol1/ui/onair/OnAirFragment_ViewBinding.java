/*
 * Connects OnAirFragment to its inflated layout. It looks up each required view by id, casts it
 * into the fragment's field, attaches click listeners that call the fragment's click methods, and
 * reads colors and strings from resources. The banner and the three song cards serve both as
 * fields and as click targets; the host, playlist and container are fields only. It must run after
 * inflation, because every lookup searches the given source view.
 */
package it.onair.suedtirol1.ui.onair;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.view.column.PlayerView;
import it.onair.suedtirol1.ui.view.column.SongView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OnAirFragment_ViewBinding implements Unbinder {
  public OnAirFragment_ViewBinding(final OnAirFragment target, View source) {
    View view;
    // The quoted description names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.bannerview, "field 'bvBannerview' and method 'onBannerclicked'");
    target.bvBannerview = Utils.castView(view, R.id.bannerview, "field 'bvBannerview'", BannerView.class);
    // A debouncing listener ignores a click that comes while another is still being dispatched, so
    // a quick double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerclicked();
      }
    });
    // These views take no clicks, so lookup and cast happen in one step.
    target.hbHostView = Utils.findRequiredViewAsType(source, R.id.hostview, "field 'hbHostView'", HostView.class);
    target.svPlayList = Utils.findRequiredViewAsType(source, R.id.playlistwrapper, "field 'svPlayList'", OnAirScrollView.class);
    target.llHostandplaylistlayout = Utils.findRequiredViewAsType(source, R.id.hostandplaylistlayout, "field 'llHostandplaylistlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pastSongView, "field 'svPastSong' and method 'onPastSongClicked'");
    target.svPastSong = Utils.castView(view, R.id.pastSongView, "field 'svPastSong'", SongView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPastSongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.currentSongView, "field 'pvCurrentSong' and method 'onCurrentSongClicked'");
    target.pvCurrentSong = Utils.castView(view, R.id.currentSongView, "field 'pvCurrentSong'", PlayerView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentSongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.futureSongView, "field 'svFutureSong' and method 'onFutureSongClicked'");
    target.svFutureSong = Utils.castView(view, R.id.futureSongView, "field 'svFutureSong'", SongView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFutureSongClicked();
      }
    });
    // Colors go through ContextCompat and strings through Resources, both from the source view's
    // context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
    target.previousSongBackgorundColor = ContextCompat.getColor(context, R.color.previousSongBackgorundColor);
    target.nextSongBackgoundColor = ContextCompat.getColor(context, R.color.nextSongBackgoundColor);
    target.previousTrack = res.getString(R.string.previous_track);
    target.nextTrack = res.getString(R.string.next_track);
  }

  /**
   * Nothing is released here; the fragment's fields stay set.
   */
  @Override
  public void unbind() {
  }
}
