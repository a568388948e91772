package app.event;

/**
 * The entered code matched the activation code.
 */
public class VerifyCodeSuccessEvent {
}
