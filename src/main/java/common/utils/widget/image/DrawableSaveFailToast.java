package common.utils.widget.image;

import e.c.b_2;

/**
 * 保存失败的Toast
 */
final class DrawableSaveFailToast implements b_2 {

    private static final DrawableSaveFailToast INSTANCE = new DrawableSaveFailToast();

    private DrawableSaveFailToast() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Shows save_fail when the resource passed to transform is null.
     */
    @Override
    public void a() {
        SaveDrawableTransformation.showSaveFailToast();
    }
}
