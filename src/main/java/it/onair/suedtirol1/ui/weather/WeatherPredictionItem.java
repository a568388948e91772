/*
 * A rounded-corner tile for one forecast day: construction inflates its layout into itself and
 * binds the child views, then setVorhersage fills weekday, temperature ranges, reliability and
 * icon. Only the two-argument constructor exists, so the tile is created from layout XML.
 */
package it.onair.suedtirol1.ui.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.WeatherReport;
import it.onair.suedtirol1.ui.view.RoundedCornersView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WeatherPredictionItem extends RoundedCornersView {

    @BindView(R.id.day)
    protected TextView mday;
    @BindView(R.id.lowtemperature)
    protected TextView mlowTemperature;
    @BindView(R.id.hightemperature)
    protected TextView mHighTemperature;
    @BindView(R.id.probabiliy)
    protected TextView mprobability;
    @BindView(R.id.iconImageView)
    protected ImageView micon;

    public WeatherPredictionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    /**
     * Inflates with this as root and attaching on, so the children become the tile's own and
     * bind(this) finds them.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.weather_prediction_item, this);
        ButterKnife.bind(this);
    }

    public void setVorhersage(WeatherReport.Data.Bericht.Vorschau.Vorhersage vorhersage) {
        mday.setText(new SimpleDateFormat("EEEE", Locale.GERMAN).format(vorhersage.getDate()));
        // High temperatures shown as a min/max range, e.g. 12 and 18 give "12°/18°"; the low line
        // below uses the same form.
        mHighTemperature.setText(vorhersage.getHoechsttemperaturMin() + "°/" + vorhersage.getHoechsttemperaturMax() + "°");
        mlowTemperature.setText(vorhersage.getTiefsttemperaturMin() + "°/" + vorhersage.getTiefsttemperaturMax() + "°");
        // Reliability as a percentage, e.g. 80 becomes "80%".
        mprobability.setText(vorhersage.getZuverlaessigkeit() + "%");
        Picasso.get().load(vorhersage.getIcon(getContext())).into(micon);
    }
}
