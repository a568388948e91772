/*
 * Shows the contact screen and turns taps on its phone and email TextViews into actions on the
 * hosting AbstractS1Activity. A phone number is wrapped in a tel: URI for the dialer, and an email
 * address is passed on as plain text.
 */
package it.onair.suedtirol1.ui.imprint;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.ui.AbstractS1Activity;

public class ContactFragment extends Fragment {

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void dialPhone(String numberToCall) {
        // The shown text is appended unchanged, so a label reading 123 45 becomes the URI tel:123
        // 45.
        Uri numberUri = Uri.parse("tel:" + numberToCall);
        ((AbstractS1Activity)getActivity()).openDialer(numberUri);
    }

    /**
     * All four phone views share this handler, and the clicked view is passed in, so the text of
     * the tapped view picks the number.
     */
    @OnClick({R.id.phone_1_value, R.id.phone_2_value, R.id.phone_3_value, R.id.phone_4_value})
    void onPhoneClicked(TextView phoneTextView){
        dialPhone(phoneTextView.getText().toString());
    }

    @OnClick({R.id.email_1_value, R.id.email_2_value, R.id.email_3_value, R.id.email_4_value})
    void onEmailClicked(TextView emailTextView){
        ((AbstractS1Activity)getActivity()).sendEmail(emailTextView.getText().toString());
    }
}
