package app.event;

/**
 * Posted sticky by NetworkStatusService while the device has no connection.
 */
public class OfflineEvent {
}
