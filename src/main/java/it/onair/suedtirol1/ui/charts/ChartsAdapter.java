/*
 * Feeds a ListView from a Charts response: setCharts swaps in that chart's list of positions and
 * tells the list to redraw, and getView fills one ChartsItem row per entry, reusing a recycled row
 * when it can.
 */
package it.onair.suedtirol1.ui.charts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.onair.suedtirol1.business.entity.Charts;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the charts list, one ChartsItem per chart position. The item id is the position in the
 * chart list.
 */
public class ChartsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount returns 0 until the first setCharts.
     */
    private List<Charts.Data.Chart> charts = new ArrayList<>();

    public ChartsAdapter(Context context) {
        this.context = context;
    }

    public void setCharts(Charts charts) {
        this.charts = charts.getData().getPositionen();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return charts.size();
    }

    @Override
    public Charts.Data.Chart getItem(int position) {
        return charts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a ChartsItem; null or any other view gets a
        // freshly created row.
        ChartsItem item = convertView instanceof ChartsItem
                ? (ChartsItem) convertView : ChartsItem.create(parent, context);
        item.setCharts(getItem(position));
        return item;
    }
}
