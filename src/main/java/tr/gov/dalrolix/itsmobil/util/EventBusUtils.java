/*
 * Wraps the default EventBus so callers can register or unregister any object without checking
 * first. register registers an object once at most, and unregister does nothing for an object that
 * is not registered.
 */
package tr.gov.dalrolix.itsmobil.util;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The app's one event bus. Only objects with @Subscribe methods are registered, since EventBus
 * refuses the others.
 */
public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // getMethods lists only public methods, inherited ones included, so a non-public
        // @Subscribe method does not trigger registration.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                if (!EventBus.getDefault().isRegistered(subscriber)) {
                    EventBus.getDefault().register(subscriber);
                }
                return;
            }
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
