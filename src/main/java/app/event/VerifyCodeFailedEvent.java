package app.event;

/**
 * The entered code did not match the activation code.
 */
public class VerifyCodeFailedEvent {
}
