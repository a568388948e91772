/*
 * Feeds the studio-cam list. setStudioCams rebuilds the ordered cam list from the nested response
 * and notifies the view. getView reuses a recycled row only when that row already shows the very
 * same cam object.
 */
package it.onair.suedtirol1.ui.studiocam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.onair.suedtirol1.business.entity.CurrentStudioCams;

import java.util.ArrayList;
import java.util.List;

/**
 * One StudiocamItem per cam present: the main cam first, then the three small ones. A row is bound
 * to its cam once, because StudiocamItem.setStudioCam starts the row's periodic image reload.
 */
public class StudiocamAdapter extends BaseAdapter {

    private final Context context;
    private final List<CurrentStudioCams.Data.StudioCams.StudioCam> cams = new ArrayList<>();

    public StudiocamAdapter(Context context) {
        this.context = context;
    }

    public void setStudioCams(CurrentStudioCams studioCams) {
        // Clearing first drops cams that are missing from the new response, so no stale row
        // outlives it.
        cams.clear();
        // studioCams, its data and its cams must be non-null, or this throws; only the four slots
        // may be null.
        CurrentStudioCams.Data.StudioCams all = studioCams.getData().getCams();
        if (all.getMain() != null) {
            // The main flag is set on the response's own cam object, not on a copy held by the
            // adapter.
            all.getMain().setMain(true);
            cams.add(all.getMain());
        }
        if (all.getSmall1() != null) {
            cams.add(all.getSmall1());
        }
        if (all.getSmall2() != null) {
            cams.add(all.getSmall2());
        }
        if (all.getSmall3() != null) {
            cams.add(all.getSmall3());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cams.size();
    }

    @Override
    public CurrentStudioCams.Data.StudioCams.StudioCam getItem(int position) {
        return cams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they shift when a slot is missing: without small1, small2 gets
        // id 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrentStudioCams.Data.StudioCams.StudioCam cam = getItem(position);
        // Reuse depends on object identity. A cam with equal content but from another response is
        // a different object, so it gets a new row.
        if (convertView instanceof StudiocamItem && ((StudiocamItem) convertView).studioCam == cam) {
            return convertView;
        }
        // A new row is built for each bind, so each row starts its reload only once.
        StudiocamItem item = StudiocamItem.create(parent, context);
        item.setStudioCam(cam);
        return item;
    }
}
