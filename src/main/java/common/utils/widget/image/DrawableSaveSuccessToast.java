/*
 * Stateless singleton action run on the RxJava main-thread worker; it shows the save-success toast
 * once a GIF file exists and the media scanner has been notified.
 */
package common.utils.widget.image;

import rx.functions.Action0;

/**
 * 保存成功的Toast
 */
final class DrawableSaveSuccessToast implements Action0 {

    private static final DrawableSaveSuccessToast INSTANCE = new DrawableSaveSuccessToast();

    private DrawableSaveSuccessToast() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        SaveDrawableTransformation.showSaveSuccessToast();
    }
}
