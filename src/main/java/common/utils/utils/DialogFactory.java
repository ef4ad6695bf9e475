package common.utils.utils;

import android.content.Context;

import common.utils.utils.dialog.DialogUtils;

import rx.functions.Action0;

/**
 * A yes/no question: "确定" runs onConfirm, "取消" runs onCancel; either closes the dialog.
 */
public class DialogFactory {

    private DialogFactory() {
    }

    public static void showConfirm(Context context, String message, Action0 onConfirm, Action0 onCancel) {
        DialogUtils.showConfirmDialog(context, message, "确定", dialog -> {
            dialog.dismiss();
            if (onConfirm != null) {
                onConfirm.call();
            }
        }, "取消", dialog -> {
            dialog.dismiss();
            if (onCancel != null) {
                onCancel.call();
            }
        });
    }
}
