/*
 * A header row for the result list that shows the searched date with a format pattern taken from
 * string resources. It inflates its layout into itself and binds in the constructor, so setDate
 * can render at once. Dates are formatted with the German locale whatever the device language.
 */
package it.onair.suedtirol1.ui.hitservice.results;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HitServiceResultHeader extends LinearLayout {

    private Date date;

    @BindView(R.id.hitservice_result_date)
    protected TextView tvresultDate;

    @BindString(R.string.hitservice_results_dateformat)
    protected String dateFormat;

    public HitServiceResultHeader(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly inside this
        // LinearLayout.
        inflater.inflate(R.layout.hitservice_result_header, this);
        // The one-argument bind uses this view as both target and lookup source.
        ButterKnife.bind(this);

        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat, Locale.GERMAN);
            tvresultDate.setText(dateFormat.format(date));
        }

    }

    public void setDate(Date date) {
        this.date = date;
        // The field is null only before binding, which the constructor completes.
        if(tvresultDate == null) {
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat, Locale.GERMAN);
        // Needs a non-null date, because format cannot handle null.
        tvresultDate.setText(dateFormat.format(this.date));

    }
}
