/*
 * Binds the tile's five child views by required lookup and cast, failing with the field name if
 * one is missing.
 */
package it.onair.suedtirol1.ui.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.onair.suedtirol1.R;

public class WeatherPredictionItem_ViewBinding implements Unbinder {

    /**
     * Single-argument form searches the tile itself, matching ButterKnife.bind(this) in the tile's
     * constructor.
     */
    public WeatherPredictionItem_ViewBinding(WeatherPredictionItem target) {
        this(target, target);
    }

    public WeatherPredictionItem_ViewBinding(WeatherPredictionItem target, View source) {
        target.mday = Utils.findRequiredViewAsType(source, R.id.day, "field 'mday'", TextView.class);
        target.mlowTemperature = Utils.findRequiredViewAsType(source, R.id.lowtemperature, "field 'mlowTemperature'", TextView.class);
        target.mHighTemperature = Utils.findRequiredViewAsType(source, R.id.hightemperature, "field 'mHighTemperature'", TextView.class);
        // Each call throws if the id is absent or the view is not the requested class.
        target.mprobability = Utils.findRequiredViewAsType(source, R.id.probabiliy, "field 'mprobability'", TextView.class);
        target.micon = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'micon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not released
    }
}
