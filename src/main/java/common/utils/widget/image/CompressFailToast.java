package common.utils.widget.image;

import e.c.b_2;

/**
 * Bitmap压缩失败时的Toast
 */
final class CompressFailToast implements b_2 {

    private static final CompressFailToast INSTANCE = new CompressFailToast();

    private CompressFailToast() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the same save_fail text as the null-bitmap and exception cases.
     */
    @Override
    public void a() {
        SaveBitmapTransformation.showCompressFailToast();
    }
}
