package app.trafficradar;

/**
 * Posted sticky when a pushed traffic item was stored, so the traffic radar checks it.
 */
public class TrafficInfoChangedEvent {
}
