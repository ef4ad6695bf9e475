package common.utils.widget.image;

import e.c.b_2;

/**
 * 保存成功时的Toast
 */
final class SaveSuccessToast implements b_2 {

    private static final SaveSuccessToast INSTANCE = new SaveSuccessToast();

    private SaveSuccessToast() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Shows save_success; the saver queues it after the media scan broadcast.
     */
    @Override
    public void a() {
        SaveBitmapTransformation.showSaveSuccessToast();
    }
}
