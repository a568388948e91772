package it.onair.suedtirol1.ui.weather;

import api.RequestSender;

public final class WeatherFragmentInjector {

    public static void setLifecycleHandler(WeatherFragment instance, RequestSender lifecycleHandler) {
        instance.lifecycleHandler = lifecycleHandler;
    }

    public static void setPresenter(WeatherFragment instance, WeatherPresenter presenter) {
        instance.presenter = presenter;
    }
}
