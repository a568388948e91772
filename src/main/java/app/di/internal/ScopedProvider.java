package app.di.internal;

import javax.inject.Provider;

/**
 * Delegating scoped provider: the delegate's instance is created once and then reused.
 *
 * @param <T> the bound type.
 */
public final class ScopedProvider<T> implements Provider<T> {
    /**
     * Sentinel unlike any factory result, null included, so a null result is cached too.
     */
    private static final Object UNINITIALIZED = new Object();

    /**
     * Volatile so the unlocked read in get() sees what the locked block wrote.
     */
    private volatile Provider<T> factory;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        Preconditions.requireNonNull(delegate);
        // Already scoped delegates are returned as is, not wrapped a second time.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }

        return new ScopedProvider<>(delegate);
    }

    /**
     * Throws IllegalStateException unless nothing was stored yet or the same object was.
     */
    public static Object checkResult(Object existingInstance, Object newInstance) {
        if (existingInstance != UNINITIALIZED
                && existingInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + existingInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a circular dependency.");
        }

        return newInstance;
    }

    @Override
    public T get() {
        Object local = instance;
        // The second check under the lock keeps two threads from both calling the factory.
        if (local == UNINITIALIZED) {
            synchronized (this) {
                local = instance;
                if (local == UNINITIALIZED) {
                    local = factory.get();

                    // A recursive call may already have stored an instance; a different one is rejected.
                    // Afterwards the factory is no longer needed.
                    instance = checkResult(instance, local);
                    factory = null;
                }
            }
        }

        @SuppressWarnings("unchecked")
        T typedInstance = (T) local;

        return typedInstance;
    }
}
