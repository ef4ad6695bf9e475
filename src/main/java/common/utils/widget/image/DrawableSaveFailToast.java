/*
 * Stateless singleton action run on the RxJava main-thread worker; it shows the save-fail toast
 * when the GIF resource given to the saver is null.
 */
package common.utils.widget.image;

import rx.functions.Action0;

/**
 * 保存失败的Toast
 */
final class DrawableSaveFailToast implements Action0 {

    private static final DrawableSaveFailToast INSTANCE = new DrawableSaveFailToast();

    private DrawableSaveFailToast() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        SaveDrawableTransformation.showSaveFailToast();
    }
}
