/*
 * Fills each view field of a CurrentNewsPlayer by looking up its id under a source view, checking
 * its type and assigning it. The one-argument constructor uses the player itself as the source,
 * which is the form used when the player binds its own children.
 */
package it.onair.suedtirol1.ui.news;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class CurrentNewsPlayer_ViewBinding implements Unbinder {

  public CurrentNewsPlayer_ViewBinding(CurrentNewsPlayer target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType fails when an id is missing or has another view type; the quoted text
   * names the field in that error.
   */
  public CurrentNewsPlayer_ViewBinding(CurrentNewsPlayer target, View source) {
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvtime'", TextView.class);
    target.tvnewsTitle = Utils.findRequiredViewAsType(source, R.id.newstitle, "field 'tvnewsTitle'", TextView.class);
    target.sbseekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'sbseekBar'", SeekBar.class);
    target.ibbackButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'ibbackButton'", ImageButton.class);
    target.ibplayButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'ibplayButton'", ImageButton.class);
    target.ibforewardButton = Utils.findRequiredViewAsType(source, R.id.forewardButton, "field 'ibforewardButton'", ImageButton.class);
    target.llPlayButtonLayout = Utils.findRequiredViewAsType(source, R.id.playButtonLayout, "field 'llPlayButtonLayout'", LinearLayout.class);
    target.llStreamLayout = Utils.findRequiredViewAsType(source, R.id.streamLayout, "field 'llStreamLayout'", LinearLayout.class);
    target.ibStartStreamButton = Utils.findRequiredViewAsType(source, R.id.startStreamButton, "field 'ibStartStreamButton'", Button.class);
  }

  /**
   * Leaves every bound field set; nothing is released.
   */
  public void unbind() {
  }
}
