/*
 * Fragment that lists news articles in a ListView inside a SwipeRefreshLayout and acts as the
 * NewsView for a NewsPresenter. onCreateView injects the presenter and data source, binds the
 * views and wires a NewsAdapter as both adapter and item-click listener. It then attaches itself
 * to the presenter. A swipe asks the data source for both default and current news, and showNews
 * hands the article list to the adapter and ends the spinner.
 */
package it.onair.suedtirol1.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.ui.news.adapter.NewsAdapter;

import api.RequestSender;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.News;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.news.newserror.NewsErrorDialogFragment;

public class NewsFragment extends Fragment implements NewsView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.news_listview) protected ListView lvnews;

    @BindView(R.id.swipeContainer) protected SwipeRefreshLayout swipeRefreshLayout;

    protected NewsAdapter adapter;

    NewsPresenter presenter;

    RequestSender dataSource;

    public NewsFragment() {

    }

    @Override
    public void onRefresh() {
        // Both loads start together; the spinner keeps turning until showNews or hideRefreshing
        // turns it off.
        dataSource.loadDefaultNews();
        dataSource.loadCurrentNews();
    }

    /**
     * The cast requires the hosting activity to be an AbstractS1Activity.
     */
    @Override
    public void showError() {
        ((AbstractS1Activity) getActivity()).showDialog(NewsErrorDialogFragment.class);
    }

    @Override
    public void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_fragment, container, false);

        ((MainApplication) getActivity().getApplication())
                .getAppComponent().injectNewsFragment(this);

        // Binding needs the inflated rootView and must come before the adapter setup below, which
        // uses lvnews.
        ButterKnife.bind(this, rootView);

        /* initialize lv_newsitem adapter */
        adapter = new NewsAdapter(getContext());

        /* initialize listview */
        adapter.setListView(lvnews);
        lvnews.setAdapter(adapter);
        lvnews.setOnItemClickListener(adapter);

        // Attached only after injection and binding, so the adapter and views exist when the
        // presenter is attached.
        presenter.attachView(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void showNews(News news) {

        adapter.setNews(news.getNews());

        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onPause() {
        super.onPause();

        // The presenter is told the screen is hidden on every pause and shown on every resume.
        presenter.onHide();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onShow();
    }
}
