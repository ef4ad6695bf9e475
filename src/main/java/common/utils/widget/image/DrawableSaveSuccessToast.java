package common.utils.widget.image;

import e.c.b_2;

/**
 * 保存成功的Toast
 */
final class DrawableSaveSuccessToast implements b_2 {

    private static final DrawableSaveSuccessToast INSTANCE = new DrawableSaveSuccessToast();

    private DrawableSaveSuccessToast() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Shows save_success once the GIF file has been written and the scan broadcast sent.
     */
    @Override
    public void a() {
        SaveDrawableTransformation.showSaveSuccessToast();
    }
}
