package common.utils.eventbus.events;

/**
 * usage: 类负责维护网页相关的Eventbus事件
 */
public class WebEvents {

    public static class FinishEvent {
    }
}
