/*
 * Stateless singleton action run on the RxJava main-thread worker; it shows the save-fail toast
 * when saving a bitmap throws any exception.
 */
package common.utils.widget.image;

import rx.functions.Action0;

/**
 * 保存不成功，发生异常时的Toast
 */
final class ExceptionToast implements Action0 {

    private static final ExceptionToast INSTANCE = new ExceptionToast();

    private ExceptionToast() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        SaveBitmapTransformation.showTransformErrorToast();
    }
}
