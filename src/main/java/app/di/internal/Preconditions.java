/*
 * Null checks shared by the providers, each method throwing its own exception type.
 */
package app.di.internal;

import java.util.Objects;

/*
 * Static convenience methods that check values passed to and returned by the providers.
 */
public final class Preconditions {
    /**
     * Throws IllegalStateException naming the type; for example, String.class gives
     * "java.lang.String must be set".
     */
    public static <T> void requireSet(T object, Class<T> declaredType) {
        if (object == null) {
            throw new IllegalStateException(declaredType.getCanonicalName() + " must be set");
        }
    }

    public static <T> T requireNonNull(T value) {
        Objects.requireNonNull(value);
        return value;
    }

    /**
     * Every provide method in this package goes through here. It throws NullPointerException with
     * a fixed message, and otherwise returns value unchanged.
     */
    public static <T> T checkNonNullResult(T value) {
        if (value == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }

        return value;
    }
}
