/*
 * Row view for one traffic entry: it inflates its layout into itself, binds two text views, and
 * shows a TrafficInfo's title as the header and its description as the body.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.TrafficInfo;

public class TrafficInfoListViewItem extends LinearLayout {

    @BindView(R.id.trafficinfoheader)
    protected TextView tvheader;
    @BindView(R.id.trafficinfobody)
    protected TextView tvbody;

    public TrafficInfoListViewItem(final Context context) {
        super(context);
        init(context, null,0);
    }

    public static TrafficInfoListViewItem create(ViewGroup parent, Context context) {
        return new TrafficInfoListViewItem(context);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.traffic_listoverview_trafficinfo, this);

        // Must follow the inflate call, since both bound views live in the layout just attached to
        // this item.
        ButterKnife.bind(this);
    }

    public void setTrafficInfo(TrafficInfo info) {
        // With a null info the row keeps whatever text it already showed.
        if (info != null) {
            tvbody.setText(info.getDescription());
            tvheader.setText(info.getTitle());
        }

    }
}
