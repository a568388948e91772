/*
 * An Error carrying only a message, so catch (Exception) blocks do not catch it.
 */
package app.base;

public class AppError extends Error {
    public AppError(String message) {
        super(message);
    }
}
