package it.onair.suedtirol1.ui.traffic.mapoverview;

/**
 * Field injection helper for {@link MapOverviewFragment}.
 */
public final class MapOverviewFragmentInjector {

    /**
     * Must run before onCreateView calls attachView.
     */
    public static void injectPresenter(MapOverviewFragment target, MapOverviewPresenter presenter) {
        target.presenter = presenter;
    }

}
