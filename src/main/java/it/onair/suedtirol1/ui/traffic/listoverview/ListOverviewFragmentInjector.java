/*
 * Assigns the injected presenter and repository straight into ListOverviewFragment's
 * package-private fields, so those fields must stay non-private and both classes must share this
 * package.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import api.RequestSender;

/**
 * Field injection helpers for {@link ListOverviewFragment}.
 */
public final class ListOverviewFragmentInjector {

    public static void injectPresenter(ListOverviewFragment target, ListOverviewPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectTrafficRepository(ListOverviewFragment target, RequestSender trafficRepository) {
        target.trafficRepository = trafficRepository;
    }
}
