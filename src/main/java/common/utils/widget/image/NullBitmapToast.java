/*
 * Stateless singleton action run on the RxJava main-thread worker; it shows the save-fail toast
 * when the resource holds no bitmap to save.
 */
package common.utils.widget.image;

import rx.functions.Action0;

/**
 * 保存不成功，bitmap无效时的Toast
 */
final class NullBitmapToast implements Action0 {

    private static final NullBitmapToast INSTANCE = new NullBitmapToast();

    private NullBitmapToast() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        SaveBitmapTransformation.showNullBitmapToast();
    }
}
