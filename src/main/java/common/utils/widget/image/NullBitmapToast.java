package common.utils.widget.image;

import e.c.b_2;

/**
 * 保存不成功，bitmap无效时的Toast
 */
final class NullBitmapToast implements b_2 {

    private static final NullBitmapToast INSTANCE = new NullBitmapToast();

    private NullBitmapToast() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Shows save_fail when the bitmap from the resource is null.
     */
    @Override
    public void a() {
        SaveBitmapTransformation.showNullBitmapToast();
    }
}
