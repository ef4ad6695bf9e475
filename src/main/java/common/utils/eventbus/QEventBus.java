package common.utils.eventbus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * usage: 全局事件总线及按名称（如 Activity 类名）区分的事件总线。
 * Subscribers declare public onEvent(X) / onEventMainThread(X) methods. An object without such
 * methods may register too; it simply receives nothing.
 */
public class QEventBus extends EventBus {

    private static final QEventBus defaultBus = new QEventBus();
    private static final Map<String, QEventBus> namedBuses = new HashMap<>();

    public static QEventBus getEventBus() {
        return defaultBus;
    }

    /**
     * One bus per name, created on first use; events posted on it reach only its own subscribers.
     */
    public static QEventBus getEventBus(String name) {
        synchronized (namedBuses) {
            QEventBus bus = namedBuses.get(name);
            if (bus == null) {
                bus = new QEventBus();
                namedBuses.put(name, bus);
            }
            return bus;
        }
    }

    @Override
    public void register(Object subscriber) {
        if (hasEventMethods(subscriber.getClass())) {
            super.register(subscriber);
            allowCalls(subscriber.getClass());
        }
    }

    /**
     * EventBus calls the handlers it found for the class by reflection. A device lets it call the
     * public handlers of a non-public (for instance anonymous) class; this JVM does so only once
     * they are made accessible.
     */
    private static void allowCalls(Class<?> type) {
        try {
            Field cache = Class.forName("de.greenrobot.event.SubscriberMethodFinder").getDeclaredField("methodCache");
            Field method = Class.forName("de.greenrobot.event.SubscriberMethod").getDeclaredField("method");
            cache.setAccessible(true);
            method.setAccessible(true);
            Map<?, ?> methods = (Map<?, ?>) cache.get(null);
            synchronized (methods) {
                for (Object subscriberMethod : (List<?>) methods.get(type.getName())) {
                    ((Method) method.get(subscriberMethod)).setAccessible(true);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean hasEventMethods(Class<?> type) {
        for (Method method : type.getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }
}
