package it.onair.suedtirol1.ui.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import it.onair.suedtirol1.R;

public class WeatherPredictionItem_ViewBinding implements Unbinder {

    /**
     * The item inflates its children into itself, so it serves as both target and search root.
     */
    public WeatherPredictionItem_ViewBinding(WeatherPredictionItem target) {
        this(target, target);
    }

    /**
     * Every id here must exist in weather_prediction_item.
     */
    public WeatherPredictionItem_ViewBinding(WeatherPredictionItem target, View source) {
        target.mday = ViewFinder.findRequiredViewAsType(source, R.id.day, "field 'mday'", TextView.class);
        target.mlowTemperature = ViewFinder.findRequiredViewAsType(source, R.id.lowtemperature, "field 'mlowTemperature'", TextView.class);
        target.mHighTemperature = ViewFinder.findRequiredViewAsType(source, R.id.hightemperature, "field 'mHighTemperature'", TextView.class);
        // The id is spelled probabiliy and must match the layout exactly.
        target.mprobability = ViewFinder.findRequiredViewAsType(source, R.id.probabiliy, "field 'mprobability'", TextView.class);
        target.micon = ViewFinder.findRequiredViewAsType(source, R.id.iconImageView, "field 'micon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not released
    }
}
