package app.event;

/**
 * Posted sticky by NewsStreamService after a play request.
 */
public class PlayerStateEvent {
}
