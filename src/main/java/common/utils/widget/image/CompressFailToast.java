/*
 * Stateless singleton action run on the RxJava main-thread worker; it shows the save-fail toast
 * when bitmap compression fails during a save.
 */
package common.utils.widget.image;

import rx.functions.Action0;

/**
 * Bitmap压缩失败时的Toast
 */
final class CompressFailToast implements Action0 {

    private static final CompressFailToast INSTANCE = new CompressFailToast();

    private CompressFailToast() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        SaveBitmapTransformation.showCompressFailToast();
    }
}
