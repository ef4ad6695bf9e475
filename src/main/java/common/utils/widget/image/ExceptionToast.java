package common.utils.widget.image;

import e.c.b_2;

/**
 * 保存不成功，发生异常时的Toast
 */
final class ExceptionToast implements b_2 {

    private static final ExceptionToast INSTANCE = new ExceptionToast();

    private ExceptionToast() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Shows save_fail after any exception thrown while saving.
     */
    @Override
    public void a() {
        SaveBitmapTransformation.showTransformErrorToast();
    }
}
