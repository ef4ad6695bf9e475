/*
 * Wraps one android.app.Dialog around a content view supplied by the caller, so callers can show,
 * dismiss and query it. The constructor builds the dialog at once. show and dismiss check the
 * current showing state first, so repeated calls do nothing extra. The dismiss listener is stored
 * in a field and also installed on the dialog.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.bravero.common.videosdk.R;

public class BaseDialog {
    protected Context context;
    protected View contentView;
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    public BaseDialog(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;

        createDialog();
    }

    /**
     * Runs from the constructor, so an override executes before any subclass field initialisers
     * have run.
     */
    protected void createDialog() {
        dialog = new Dialog(context,
                R.style.dialog_volumemanage_theme);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.dialog_fade_animation);
        dialog.setCancelable(true);
        // The back key cancels the dialog, but taps outside the content leave it open.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
    }

    public void setGravity2(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing(){
      return dialog!=null && dialog.isShowing();
    }


    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 横铺 **/
    public void setFullWidth(boolean full) {
        // Passing false leaves the window attributes untouched.
        if (full && dialog != null) {
            android.view.WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes();
            params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            params.height =
                android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }



    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        if (dialog != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }
}
