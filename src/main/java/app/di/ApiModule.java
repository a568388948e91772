package app.di;

import api.ApiService;
import api.RequestSender;
import app.settings.AppPreferences;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailPresenter;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailPresenterImpl;
import it.onair.suedtirol1.ui.musicdetail.MusicPlayerPresenter;
import it.onair.suedtirol1.ui.musicdetail.MusicPlayerPresenterImpl;
import it.onair.suedtirol1.ui.onair.EventBusOnAirPresenter;
import it.onair.suedtirol1.ui.onair.OnAirPresenter;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;

/**
 * Builds the API service and the request sender on top of the Retrofit client from
 * NetworkModule, plus the presenters of the on-air and music detail screens.
 */
public class ApiModule {

    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    RequestSender provideRequestSender(EventBus eventBus, ApiService apiService, AppPreferences preferences) {
        return new RequestSender(eventBus, apiService, preferences);
    }

    /**
     * Each call returns a new presenter.
     */
    MusicPlayerPresenter musicPlayerPresenter(EventBus eventBus) {
        return new MusicPlayerPresenterImpl(eventBus);
    }

    MusicDetailPresenter musicDetailPresenter(EventBus eventBus, RequestSender requestSender, AppPreferences preferences) {
        return new MusicDetailPresenterImpl(eventBus, preferences, requestSender);
    }

    OnAirPresenter onAirPresenter(EventBus eventBus) {
        return new EventBusOnAirPresenter(eventBus);
    }
}
