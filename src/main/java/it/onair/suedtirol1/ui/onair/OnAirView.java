/*
 * Methods the presenter calls to display the current advertising, the current program and the
 * past, present and next songs.
 */
package it.onair.suedtirol1.ui.onair;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.CurrentProgram;
import it.onair.suedtirol1.business.entity.CurrentSongs;

public interface OnAirView {
    void showAdvertising(CurrentAdvertising currentAdvertising);

    void showProgram(CurrentProgram currentProgram);

    void showSongs(CurrentSongs currentSongs);
}
