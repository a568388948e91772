/*
 * Exposes EventBusModule as a Provider<EventBus>. The module builds a new bus on each call, so two
 * get() calls give two separate buses. Only a caching wrapper such as ScopedProvider makes posters
 * and subscribers share one bus.
 */
package app.di;

import app.di.internal.Preconditions;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class EventBusProvider implements Provider<EventBus> {
    private final EventBusModule module;

    public EventBusProvider(EventBusModule module) {
        this.module = module;
    }

    public static EventBusProvider create(EventBusModule module) {
        return new EventBusProvider(module);
    }

    public static org.greenrobot.eventbus.EventBus provide(EventBusModule module) {
        return Preconditions.checkNonNullResult(module.provideEventBus());
    }

    @Override
    public EventBus get() {
        return provide(module);
    }
}
