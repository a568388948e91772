/*
 * Static setters that assign the fragment's injected fields, letting a dependency injection
 * component fill package-visible members directly.
 */
package it.onair.suedtirol1.ui.weather;

import api.RequestSender;

public final class WeatherFragmentInjector {

    public static void setRequestSender(WeatherFragment instance, RequestSender requestSender) {
        instance.requestSender = requestSender;
    }

    public static void setPresenter(WeatherFragment instance, WeatherPresenter presenter) {
        instance.presenter = presenter;
    }
}
