/*
 * A binding class for PlaylistAdapter with nothing to bind. The Context constructor reads the
 * resources and the primary colour without keeping either, and the View constructor forwards to
 * it.
 */
package it.onair.suedtirol1.ui.onair.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class PlaylistAdapter_ViewBinding implements Unbinder {
  public PlaylistAdapter_ViewBinding(PlaylistAdapter target, Context context) {
    context.getResources();
    ContextCompat.getColor(context, R.color.colorPrimary);
    // PlaylistAdapter declares no fields to bind to
    throw null;
  }

  @Deprecated
  public PlaylistAdapter_ViewBinding(PlaylistAdapter target, View source) {
    // Takes the Context from the given view and delegates to the Context constructor.
    this(target, source.getContext());
  }

  @Override
  public void unbind() {
  }
}
