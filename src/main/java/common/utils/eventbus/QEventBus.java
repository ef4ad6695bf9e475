package common.utils.eventbus;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * usage: 全局事件总线及按名称（如 Activity 类名）区分的事件总线。
 * Subscribers declare public onEvent(X) / onEventMainThread(X) methods.
 */
public class QEventBus {

    private static final Map<String, EventBus> namedBuses = new HashMap<>();

    private QEventBus() {
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * One bus per name, created on first use; events posted on it reach only its own subscribers.
     */
    public static EventBus getEventBus(String name) {
        synchronized (namedBuses) {
            EventBus bus = namedBuses.get(name);
            if (bus == null) {
                bus = new EventBus();
                namedBuses.put(name, bus);
            }
            return bus;
        }
    }
}
