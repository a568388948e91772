/*
 * Empty type that the fragment implements and passes to attachView.
 */
package it.onair.suedtirol1.ui.profile.trafficannunciator;

public interface TrafficAnnunciatorView {

}
