package app.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers and unregisters subscribers on the default event bus, each at most once.
 */
public final class EventBusHelper {
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().unregister(subscriber);
    }
}
