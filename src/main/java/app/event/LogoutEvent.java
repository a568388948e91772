package app.event;

/**
 * The user logged out; posted sticky, so screens opened later also show no user.
 */
public class LogoutEvent {
}
