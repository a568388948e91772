/*
 * Static setters that put the data source and presenter into NewsFragment's package-private
 * fields, which onCreateView and onRefresh then use.
 */
package it.onair.suedtirol1.ui.news;

import api.RequestSender;

public final class NewsFragmentInjector {

    public static void injectDataSource(NewsFragment newsFragment, RequestSender requestSender) {
        newsFragment.dataSource = requestSender;
    }

    public static void injectPresenter(NewsFragment newsFragment, NewsPresenter presenter) {
        newsFragment.presenter = presenter;
    }

}
