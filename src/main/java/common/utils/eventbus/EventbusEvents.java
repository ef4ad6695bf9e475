/*
 * Groups event bus payload classes; EmptyEvent carries no data at all.
 */
package common.utils.eventbus;

/**
 * usage: 类负责维护Eventbus传递的事件
 */
public class EventbusEvents {
    public static class EmptyEvent {

    }


}
