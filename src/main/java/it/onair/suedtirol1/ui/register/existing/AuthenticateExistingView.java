/*
 * Declares no methods; it only types the view passed to attachView.
 */
package it.onair.suedtirol1.ui.register.existing;

public interface AuthenticateExistingView {
}
