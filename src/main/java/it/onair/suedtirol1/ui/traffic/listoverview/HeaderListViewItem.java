/*
 * Header row for the traffic list: it inflates its layout into itself, binds three text views and
 * two label strings through ButterKnife, and fills the sync and publication lines from a
 * CurrentTrafficInfo. Each date line is shown only when its date is present, with the bound label
 * in front of the formatted date.
 */
package it.onair.suedtirol1.ui.traffic.listoverview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HeaderListViewItem extends LinearLayout {
    @BindView(R.id.header)
    protected TextView tvheader;
    @BindView(R.id.traffic_sync_date)
    protected TextView tvsync;
    @BindView(R.id.traffic_pub_date)
    protected TextView tvpub;

    @BindString(R.string.traffic_list_overview_pub_date)
    protected String pubString;
    @BindString(R.string.traffic_list_overview_sync)
    protected String syncString;

    public HeaderListViewItem(final Context context) {
        super(context);
        init(context, null,0);
    }

    /**
     * Builds a new header item whose date lines keep the layout's defaults until
     * setCurrentTrafficInfo is called.
     */
    public static HeaderListViewItem create(ViewGroup parent, Context context) {
        return new HeaderListViewItem(context);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binding must follow inflation, because the view lookups search the children this inflate
        // call attaches to the item.
        inflater.inflate(R.layout.traffic_listoverview_listviewheader, this);

        ButterKnife.bind(this);
    }

    public void setCurrentTrafficInfo(CurrentTrafficInfo info) {
        // A null info leaves both date lines exactly as they were.
        if (info == null) {
            return;
        }
        Date pubDate = info.getpubDate();
        Date syncDate = info.getsyncDate();

        if (syncDate != null) {
            this.tvsync.setVisibility(VISIBLE);
            // The pattern prints a two-digit day and month, a four-digit year, the literal word um
            // and 24-hour time under German locale rules, after the label and a space.
            this.tvsync.setText(
                    this.syncString + " " + new SimpleDateFormat("dd.MM.yyyy' um 'HH:mm", Locale.GERMAN)
                            .format(syncDate));
        } else {
            // GONE rather than INVISIBLE, so the missing line takes no space in the header.
            this.tvsync.setVisibility(GONE);
        }

        if (pubDate != null) {
            this.tvpub.setVisibility(VISIBLE);
            this.tvpub.setText(
                    this.pubString + " " + new SimpleDateFormat("dd.MM.yyyy' um 'HH:mm", Locale.GERMAN)
                            .format(pubDate));
        } else {
            this.tvpub.setVisibility(GONE);
        }
    }
}
