/*
 * Receives the latest studio cam data to display.
 */
package it.onair.suedtirol1.ui.studiocam;

import it.onair.suedtirol1.business.entity.CurrentStudioCams;

public interface StudiocamView {

    void showStudioCams(CurrentStudioCams studioCams);
}
