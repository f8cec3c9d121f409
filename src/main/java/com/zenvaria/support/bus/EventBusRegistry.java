/*
 * Keeps one process-wide map from event class to EventBus. A bus is made on the first request for
 * its class and stays until removeEventBus drops it. Both methods lock the registry, so two
 * threads asking at once get the same bus.
 */
package com.zenvaria.support.bus;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of event buses: one EventBus per event class, shared by everyone who asks for it.
 */
public class EventBusRegistry {
    private static final EventBusRegistry instance = new EventBusRegistry();
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    public static EventBusRegistry getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> EventBus<T> getEventBus(Class<T> type) {
        // The unchecked cast holds because only getEventBus puts entries, each keyed by the class
        // its bus was made for.
        EventBus<T> bus = (EventBus<T>) buses.get(type);
        if (bus == null) {
            bus = new EventBus<>();
            buses.put(type, bus);
        }
        return bus;
    }

    /**
     * Removes the bus of type if it is still the registered one and completes its subscribers.
     */
    public synchronized <T> void removeEventBus(Class<T> type, EventBus<T> bus) {
        // Identity check: a caller holding a bus that was already removed and replaced cannot
        // close the newer one.
        if (buses.get(type) == bus) {
            buses.remove(type);
            bus.close();
        }
    }
}
