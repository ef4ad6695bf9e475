/*
 * Stateless singleton action run on the RxJava main-thread worker; it shows the save-success toast
 * after a bitmap file is saved or is found already present.
 */
package common.utils.widget.image;

import rx.functions.Action0;

/**
 * 保存成功时的Toast
 */
final class SaveSuccessToast implements Action0 {

    private static final SaveSuccessToast INSTANCE = new SaveSuccessToast();

    private SaveSuccessToast() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        SaveBitmapTransformation.showSaveSuccessToast();
    }
}
