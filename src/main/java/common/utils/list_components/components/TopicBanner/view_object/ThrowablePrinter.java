package common.utils.list_components.components.TopicBanner.view_object;

import e.c.c_2;

/**
 * Singleton callback; call expects a Throwable and throws ClassCastException for any other
 * argument type.
 */
final class ThrowablePrinter implements c_2 {

    private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
