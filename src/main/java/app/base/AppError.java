package app.base;

import errors.ErrorBase;

/**
 * Only a message is accepted; no constructor here takes a cause.
 */
public class AppError extends ErrorBase {
    public AppError(String message) {
        super(message);
    }
}
