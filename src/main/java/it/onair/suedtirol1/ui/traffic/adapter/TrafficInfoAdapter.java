/*
 * Maps list positions onto one CurrentTrafficInfo. Position 0 is the whole info, for the header,
 * and position n is item n−1. Separate view types keep header and item rows in separate recycling
 * pools, so getView's instanceof checks reuse a row of the matching kind.
 */
package it.onair.suedtirol1.ui.traffic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;
import it.onair.suedtirol1.business.entity.TrafficInfo;
import it.onair.suedtirol1.ui.traffic.listoverview.HeaderListViewItem;
import it.onair.suedtirol1.ui.traffic.listoverview.TrafficInfoListViewItem;

/**
 * Rows of the traffic list: a header with the publication and sync times, then one row per
 * traffic item. Empty until the first traffic info is set.
 */
public class TrafficInfoAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private CurrentTrafficInfo info;

    public TrafficInfoAdapter(Context context) {
        this.context = context;
    }

    public void setCurrentTrafficInfo(CurrentTrafficInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null info or a null item list both count as no rows, so getItem and getView are never
        // called while info is null.
        if (info == null || info.getItems() == null) {
            return 0;
        }
        // The extra row is the header: three items give a count of 4.
        return info.getItems().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts past the header: position 2 gives item index 1.
        return position == 0 ? info : info.getItems().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type constants, or ListView could hand a header view to an item slot.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            HeaderListViewItem header = convertView instanceof HeaderListViewItem
                    ? (HeaderListViewItem) convertView : HeaderListViewItem.create(parent, context);
            // A reused view still shows older data, so it is bound again every time.
            header.setCurrentTrafficInfo(info);
            return header;
        }
        TrafficInfoListViewItem item = convertView instanceof TrafficInfoListViewItem
                ? (TrafficInfoListViewItem) convertView : TrafficInfoListViewItem.create(parent, context);
        item.setTrafficInfo((TrafficInfo) getItem(position));
        return item;
    }
}
