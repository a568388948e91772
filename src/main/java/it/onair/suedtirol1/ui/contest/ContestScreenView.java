package it.onair.suedtirol1.ui.contest;

import it.onair.suedtirol1.business.entity.CurrentAdvertising;

/**
 * The contest form as a fixed drawer screen (nav_contest_fixed). The presenter hands it every
 * advertising event, also one without a contest; then the form keeps what it shows.
 */
public class ContestScreenView extends ContestFragment {

    @Override
    public void showAdvertising(CurrentAdvertising.Advertising advertising) {
        if (advertising != null) {
            super.showAdvertising(advertising);
        }
    }
}
