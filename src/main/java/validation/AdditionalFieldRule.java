package validation;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import it.onair.suedtirol1.R;

/**
 * Rule for the contest's additional text fields: like the form's @NotEmpty fields, the text must
 * not be empty.
 */
public class AdditionalFieldRule extends QuickRule<EditText> {

    @Override
    public boolean isValid(EditText view) {
        return view.getText() != null && view.getText().length() > 0;
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.field_is_required);
    }
}
