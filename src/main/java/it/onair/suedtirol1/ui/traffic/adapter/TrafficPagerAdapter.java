/*
 * Supplies the traffic screen's two pages, a map overview at position 0 and a list overview at
 * position 1, together with their tab titles. The titles are loaded from the view passed to the
 * constructor, before the tab strip asks for them through getPageTitle.
 */
package it.onair.suedtirol1.ui.traffic.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindString;
import butterknife.ButterKnife;

import it.onair.suedtirol1.R;

import it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewFragment;
import it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewFragment;

public class TrafficPagerAdapter extends FragmentPagerAdapter {

    @BindString(R.string.traffic_mapoverview)
    String mapOverviewTitle;
    @BindString(R.string.traffic_listoverview)
    String listOverviewTitle;

    public TrafficPagerAdapter(FragmentManager fm, View view) {
        super(fm);
        // The view is used only for its resources, and this must run in the constructor so the
        // titles are non-null once tabs are linked.
        ButterKnife.bind(this, view);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                return new MapOverviewFragment();
            case 1:
                return new ListOverviewFragment();

            default:
                return null;

        }
    }

    @Override
    public int getCount() {
        // This must stay in step with the cases in getItem and getPageTitle, because any other
        // position falls to their default branch and returns null.
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {

            case 0:
                return mapOverviewTitle;
            case 1:
                return listOverviewTitle;


            default:
                return null;

        }

    }
}
