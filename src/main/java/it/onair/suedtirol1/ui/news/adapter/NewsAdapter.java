/*
 * Adapts news articles to a ListView with one extra player row on top, so adapter position p shows
 * article p - 1. Expanded state is kept per adapter position: onItemClick records it, getView
 * replays it on recycled rows, and setNews clears it. Once a list view is set, a row that gets
 * expanded is smoothly scrolled into view.
 */
package it.onair.suedtirol1.ui.news.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import it.onair.suedtirol1.business.entity.News;
import it.onair.suedtirol1.ui.news.CurrentNewsPlayer;
import it.onair.suedtirol1.ui.news.NewsItem;

import java.util.ArrayList;

/**
 * News list: the first row is the current-news player, each further row one article. A click on
 * an article row expands or collapses it.
 */
public class NewsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final int TYPE_PLAYER = 0;
    private static final int TYPE_ARTICLE = 1;

    private final Context context;
    /**
     * Optional; onItemClick scrolls only when it has been set.
     */
    private ListView listView;
    private ArrayList<News.NewsArticle> news = new ArrayList<>();
    /**
     * Expanded rows by position, so that a recycled row shows the state of its new position.
     */
    private final SparseBooleanArray expanded = new SparseBooleanArray();

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setNews(ArrayList<News.NewsArticle> news) {
        // A null list becomes an empty one, which leaves only the player row.
        this.news = news != null ? news : new ArrayList<>();
        // Positions from the old list mean nothing for the new one, so every row starts collapsed.
        expanded.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the articles for the player row: three articles give a count of 4.
        return news.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The player row has no article behind it, so it returns null.
        return position == 0 ? null : news.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the list from handing a player row to an article position or the
        // reverse, which the casts in getView rely on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_PLAYER : TYPE_ARTICLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return convertView != null ? convertView : CurrentNewsPlayer.create(parent);
        }

        NewsItem item = convertView != null ? (NewsItem) convertView : NewsItem.create(parent);
        item.setNews(news.get(position - 1));
        // A recycled row may still be expanded from its old position, so it is collapsed when its
        // new position is not marked.
        if (expanded.get(position)) {
            item.expand();
        } else if (item.isExpanded()) {
            item.collapse();
        }
        return item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on the player row, which is no NewsItem, are ignored.
        if (!(view instanceof NewsItem)) {
            return;
        }
        NewsItem item = (NewsItem) view;
        if (item.isExpanded()) {
            item.collapse();
            expanded.delete(position);
        } else {
            item.expand();
            expanded.put(position, true);
            if (listView != null) {
                listView.smoothScrollToPosition(position);
            }
        }
    }
}
