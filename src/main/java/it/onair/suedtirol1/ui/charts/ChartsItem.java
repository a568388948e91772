/*
 * A chart row view: it inflates its own layout into itself and binds the child views. setCharts
 * fills position, cover, artist, title, movement distance and a direction icon from one chart
 * entry.
 */
package it.onair.suedtirol1.ui.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.entity.Charts;

public class ChartsItem extends LinearLayout {


    @BindView(R.id.position)
    protected TextView tvpostion;

    @BindView(R.id.coverimage)
    protected ImageView ivcoverImage;

    @BindView(R.id.middletitle)
    protected TextView tvmiddleTitle;

    @BindView(R.id.subtitle)
    protected TextView tvsubTitle;

    @BindView(R.id.top_indicator)
    protected ImageView ivtop_Indicator;

    @BindView(R.id.sub_indicator)
    protected TextView tvsub_Indicator;

    public ChartsItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * parent is not used; the row is built from the given context alone.
     */
    public static ChartsItem create(ViewGroup parent, Context mContext) {
        return new ChartsItem(mContext);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children to this LinearLayout, which
        // ButterKnife.bind then searches.
        layoutInflater.inflate(R.layout.charts_listitem, this);

        ButterKnife.bind(this);
    }


    public void setCharts(Charts.Data.Chart charts) {

        // Turns the value into text, so a number is not taken by setText as a string resource id.
        tvpostion.setText(charts.getPositon() +"");
        Picasso.get().load(charts.getTitel().getCoverImageThumb(this.getContext()))
                .into(ivcoverImage);
        tvmiddleTitle.setText(charts.getTitel().getArtist());
        tvsubTitle.setText(charts.getTitel().getTitle());

        int imageLoc = R.drawable.ic_charts_neu;

        // A distance of 0 shows nothing; a distance of 3 shows "3".
        if (charts.getChanges().getDistance() != 0) {
            tvsub_Indicator.setText(charts.getChanges().getDistance() + "");
        } else {
            tvsub_Indicator.setText("");
        }

        // An unknown status keeps the "new" icon set above; a null status throws
        // NullPointerException, as any String switch does.
        switch (charts.getChanges().getStatus()) {
            case "up":
                imageLoc = R.drawable.ic_charts_up;
                break;
            case "down":
                imageLoc = R.drawable.ic_charts_down;
                break;
            case "same":
                imageLoc = R.drawable.ic_charts_unchanged;
                break;
            case "new":
                imageLoc = R.drawable.ic_charts_neu;
                break;
        }

        // Picasso also loads local drawables by resource id.
        Picasso.get().load(imageLoc).into(ivtop_Indicator);


    }

}
