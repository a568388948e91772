/*
 * Interface with no methods, passed to the presenter through attachView.
 */
package it.onair.suedtirol1.ui.register.verifycode;

public interface VerifyCodeView {
}
