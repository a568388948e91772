package it.onair.suedtirol1.ui.traffic.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.onair.suedtirol1.R;

/**
 * Confirmation shown when the radar switch is turned on. The body text depends on whether location
 * permission is missing.
 */
public class RadarActivationDialogFragment extends DialogFragment {

    protected DialogInterface.OnClickListener cancelListener;
    protected DialogInterface.OnClickListener okListener;
    protected boolean showLocationBody;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogFragmentDialog).create();

        // Strings are read on each creation, so a recreated dialog follows the current locale.
        String titleAlertDialog_header = getContext().getString(R.string.traffic_radar_activiationdialog_header);
        String titleAlertDialog_body = getContext().getString(R.string.traffic_radar_activiationdialog_body);
        String titleAlertDialog_body_location = getContext().getString(R.string.traffic_radar_activiationdialog_body_with_location);

        String titleAlertDialog_ok = getContext().getString(R.string.traffic_radar_activiationdialog_ok);
        String titleAlertDialog_cancel = getContext().getString(R.string.traffic_radar_activiationdialog_cancel);

        dialog.setTitle(titleAlertDialog_header);
        // True selects the body that explains the location permission request that follows on OK.
        if (showLocationBody) {
            dialog.setMessage(titleAlertDialog_body_location);
        } else {
            dialog.setMessage(titleAlertDialog_body);
        }

        if (okListener != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, titleAlertDialog_ok, okListener);
        }

        if (cancelListener != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, titleAlertDialog_cancel, cancelListener);
        }

        return dialog;
    }

    /**
     * Takes effect only if called before onCreateDialog. A dialog that is already built keeps its
     * body text.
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
