package app.event;

/**
 * Posted sticky by the radio and preview services after a play request.
 */
public class ServiceStatusEvent {
}
