package common.utils.widget.image;

import e.c.b_2;

/**
 * 保存不成功，发生异常时的Toast
 */
final class DrawableExceptionToast implements b_2 {

    private static final DrawableExceptionToast INSTANCE = new DrawableExceptionToast();

    private DrawableExceptionToast() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Shows save_fail after any exception thrown during the GIF save.
     */
    @Override
    public void a() {
        SaveDrawableTransformation.showExceptionToast();
    }
}
