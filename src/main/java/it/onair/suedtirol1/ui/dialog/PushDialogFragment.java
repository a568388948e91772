package it.onair.suedtirol1.ui.dialog;

/**
 * Shows an ALLINFO push message with its title, as the hit-alarm dialog shows its message.
 */
public class PushDialogFragment extends HitAlarmDialogFragment {
}
