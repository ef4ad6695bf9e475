package com.bravero.widget.toptoast;

import android.view.View;

/**
 * Shows a short top toast over the screen part that holds view, and returns it.
 */
public class TopToastMaker {

    private TopToastMaker() {
    }

    public static TopToast make(View view, CharSequence text) {
        TopToast toast = TopToast.make(view, text, ToastManager.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
