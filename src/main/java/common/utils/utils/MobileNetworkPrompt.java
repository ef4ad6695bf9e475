package common.utils.utils;

import android.content.Context;

/**
 * Asks before work that uses mobile data: confirming runs the work, cancelling drops it.
 */
public class MobileNetworkPrompt {

    private MobileNetworkPrompt() {
    }

    public static void show(Context context, String message, rx.functions.Action0 onConfirm) {
        DialogFactory.showConfirm(context, message, onConfirm, null);
    }
}
