package common.utils.eventbus;

/**
 * usage: 类负责维护全局通用（调试）相关的Eventbus事件
 */
public class CommonEvents {

    /**
     * Posted sticky once debug mode is switched on; its presence marks the app as in debug mode.
     */
    public static class DebugModeEvent {
    }
}
