/*
 * Builds the confirmation dialog shown when the traffic radar switch is turned on. Callers set the
 * message choice and the button listeners before showing it, and onCreateDialog reads them when it
 * builds the dialog. These values live only in fields, not in the arguments bundle, so a dialog
 * that is created again by the framework gets the defaults: the plain body and no buttons.
 */
package it.onair.suedtirol1.ui.traffic.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.R;

public class RadarActivationDialogFragment extends DialogFragment {

    /**
     * Either listener may be left null, in which case its button is simply not added.
     */
    protected DialogInterface.OnClickListener cancelListener;
    protected DialogInterface.OnClickListener okListener;
    protected boolean showLocationBody;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();

        String header = getContext().getString(R.string.traffic_radar_activiationdialog_header);
        String body = getContext().getString(R.string.traffic_radar_activiationdialog_body);
        String bodyWithLocation = getContext().getString(R.string.traffic_radar_activiationdialog_body_with_location);

        String okLabel = getContext().getString(R.string.traffic_radar_activiationdialog_ok);
        String cancelLabel = getContext().getString(R.string.traffic_radar_activiationdialog_cancel);

        dialog.setTitle(header);
        // The location body is chosen when the caller found neither location permission held, and
        // the plain body is shown otherwise.
        if (showLocationBody) {
            dialog.setMessage(bodyWithLocation);
        } else {
            dialog.setMessage(body);
        }

        if (okListener != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, okLabel, okListener);
        }

        if (cancelListener != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelLabel, cancelListener);
        }

        return dialog;
    }

    /**
     * This must be called before the dialog is created, because later changes do not alter a
     * dialog that is already built.
     */
    public void setShowLocationBody(boolean showLocationBody) {
        this.showLocationBody = showLocationBody;
    }

    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }
}
