/*
 * Assigns WeatherFragment's view fields by looking up each id in the inflated root and casting it
 * to the declared type, then loads the subheader date pattern from resources. Each lookup is
 * required: a missing id or wrong type throws an exception naming the field from the description
 * string. unbind leaves every field in place.
 */
package it.onair.suedtirol1.ui.weather;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class WeatherFragment_ViewBinding implements Unbinder {

    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        // The quoted description is used only in the error message when the lookup fails.
        target.msubHeader = Utils.findRequiredViewAsType(source, R.id.subHeader, "field 'msubHeader'", TextView.class);
        target.mreportHeader = Utils.findRequiredViewAsType(source, R.id.reportHeader, "field 'mreportHeader'", TextView.class);
        target.mwitterung = Utils.findRequiredViewAsType(source, R.id.witterung, "field 'mwitterung'", TextView.class);
        target.mtextAndTemp = Utils.findRequiredViewAsType(source, R.id.textandtemp, "field 'mtextAndTemp'", TextView.class);
        target.mweatherMap = Utils.findRequiredViewAsType(source, R.id.weathermap, "field 'mweatherMap'", ImageView.class);
        target.mcontainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mcontainer'", LinearLayout.class);
        target.mnoWeatherReportNotice = Utils.findRequiredViewAsType(source, R.id.noWeatherReportNotice, "field 'mnoWeatherReportNotice'", TextView.class);
        target.mswipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'mswipeRefreshLayout'", SwipeRefreshLayout.class);
        // The four forecast tiles are custom views, so the cast targets WeatherPredictionItem,
        // whose own constructor has already inflated and bound its children.
        target.mpredictionday0 = Utils.findRequiredViewAsType(source, R.id.day0, "field 'mpredictionday0'", WeatherPredictionItem.class);
        target.mpredictionday1 = Utils.findRequiredViewAsType(source, R.id.day1, "field 'mpredictionday1'", WeatherPredictionItem.class);
        target.mpredictionday2 = Utils.findRequiredViewAsType(source, R.id.day2, "field 'mpredictionday2'", WeatherPredictionItem.class);
        target.mpredictionday3 = Utils.findRequiredViewAsType(source, R.id.day3, "field 'mpredictionday3'", WeatherPredictionItem.class);
        target.mfooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mfooter'", TextView.class);

        // Resources come from the source view's context, giving the same string as the fragment's
        // @BindString.
        Resources res = source.getContext().getResources();
        target.mweatherSubheader = res.getString(R.string.weather_subheader);
    }

    @Override
    public void unbind() {
        // Bound views are not released
    }
}
