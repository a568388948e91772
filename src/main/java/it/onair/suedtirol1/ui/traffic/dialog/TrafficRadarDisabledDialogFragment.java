/*
 * Builds the confirmation dialog shown when the traffic radar switch is turned off. Its title,
 * message and button labels are string fields filled by binding inside onCreateDialog. The caller
 * supplies the deactivate and cancel listeners before show, and each listener is attached to its
 * matching button.
 */
package it.onair.suedtirol1.ui.traffic.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

public class TrafficRadarDisabledDialogFragment extends DialogFragment {

    /**
     * These strings stay null until ButterKnife.bind runs in onCreateDialog.
     */
    @BindString(R.string.traffic_radar_disabled_title)
    protected String title;
    @BindString(R.string.traffic_radar_disabled_info)
    protected String message;
    @BindString(R.string.traffic_radar_disabled_deactivate)
    protected String deactivate;
    @BindString(R.string.traffic_radar_disabled_cancle)
    protected String cancel;

    protected DialogInterface.OnClickListener cancelListener;
    protected DialogInterface.OnClickListener deactivateListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();
        // Binding against the dialog loads the four strings from its context, and it has to come
        // before the setters below, which use them.
        ButterKnife.bind(this, dialog);

        dialog.setTitle(title);
        dialog.setMessage(message);
        // Both buttons are always added, and a button whose listener was not set just closes the
        // dialog when tapped.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, deactivate, deactivateListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, cancelListener);
        return dialog;

    }

    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDeactivateListener(DialogInterface.OnClickListener deactivateListener) {
        this.deactivateListener = deactivateListener;
    }

}
