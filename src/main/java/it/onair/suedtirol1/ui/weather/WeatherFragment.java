/*
 * Shows the weather screen: today's report with title, conditions, text and temperature, a date
 * subheader, a map image and four daily forecast tiles, plus a pull-to-refresh control.
 * onCreateView injects dependencies, attaches itself to the presenter and binds views; onStart and
 * onStop register and unregister the presenter so reports only arrive while visible. A swipe asks
 * RequestSender to reload, and the presenter answers through showReport or hideLoading, both of
 * which stop the refresh spinner.
 */
package it.onair.suedtirol1.ui.weather;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.RequestSender;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.WeatherReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public class WeatherFragment extends Fragment implements WeatherView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.subHeader)
    protected TextView msubHeader;
    @BindView(R.id.reportHeader)
    protected TextView mreportHeader;
    @BindView(R.id.witterung)
    protected TextView mwitterung;
    @BindView(R.id.textandtemp)
    protected TextView mtextAndTemp;
    @BindView(R.id.weathermap)
    protected ImageView mweatherMap;
    @BindView(R.id.container)
    protected LinearLayout mcontainer;
    @BindView(R.id.noWeatherReportNotice)
    protected TextView mnoWeatherReportNotice;
    @BindView(R.id.swipeContainer)
    protected SwipeRefreshLayout mswipeRefreshLayout;
    @BindView(R.id.day0)
    protected WeatherPredictionItem mpredictionday0;
    @BindView(R.id.day1)
    protected WeatherPredictionItem mpredictionday1;
    @BindView(R.id.day2)
    protected WeatherPredictionItem mpredictionday2;
    @BindView(R.id.day3)
    protected WeatherPredictionItem mpredictionday3;
    @BindView(R.id.footer)
    protected TextView mfooter;

    /**
     * Resource string used as a SimpleDateFormat pattern for the subheader date.
     */
    @BindString(R.string.weather_subheader)
    protected String mweatherSubheader;

    @Inject
    RequestSender requestSender;
    @Inject
    protected WeatherPresenter presenter;

    @Override
    public void onRefresh() {
        // Only triggers the request; the spinner is stopped later when the presenter calls
        // showReport or hideLoading.
        requestSender.loadWeather();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onShow();
    }

    @Override
    public void onStop() {
        // Unregisters first so events stop before the fragment finishes stopping.
        presenter.onHide();
        super.onStop();
    }

    @Override
    public void showReport(WeatherReport weather) {
        mnoWeatherReportNotice.setVisibility(View.GONE);
        WeatherReport.Data.Bericht.Heute heute = weather.getData().getBericht().getHeute();
        mreportHeader.setText(heute.getTitel());
        mwitterung.setText(heute.getWitterung());
        mtextAndTemp.setText(heute.getText() + " " + heute.getTemperatur());

        // Formatted with the German locale, so month and day names in the pattern come out in
        // German whatever the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat(mweatherSubheader, Locale.GERMAN);
        msubHeader.setText(dateFormat.format(heute.getDate()));
        Picasso.get().load(heute.getKarte(getContext())).into(mweatherMap);
        mcontainer.setVisibility(View.VISIBLE);
        mswipeRefreshLayout.setRefreshing(false);

        ArrayList<WeatherReport.Data.Bericht.Vorschau.Vorhersage> vorschau = weather.getData().getBericht().getVorschau().getVorhersage();
        // Tiles are filled only for exactly four forecast entries; any other count leaves the
        // tiles showing whatever they had before.
        if (vorschau.size() == 4) {
            mpredictionday0.setVorhersage(vorschau.get(0));
            mpredictionday1.setVorhersage(vorschau.get(1));
            mpredictionday2.setVorhersage(vorschau.get(2));
            mpredictionday3.setVorhersage(vorschau.get(3));
        }
    }

    @Override
    public void hideLoading() {
        mswipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.weather_fragment, container, false);
        ((MainApplication) getActivity().getApplicationContext()).getAppComponent().injectWeatherFragment(this);
        // Attaching before ButterKnife.bind works because the presenter calls the view only after
        // onStart registers it, by which time onCreateView has bound the fields.
        presenter.attachView(this);
        // Fills the @BindView fields and the subheader string; the refresh listener set next needs
        // the bound layout.
        ButterKnife.bind(this, rootView);
        mswipeRefreshLayout.setOnRefreshListener(this);
        //Make http links clickable
        mfooter.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }
}
