package app.event;

/**
 * Posted by NetworkStatusService when the device is connected.
 */
public class OnlineEvent {
}
