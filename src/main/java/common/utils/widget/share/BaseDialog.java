/*
 * Wraps one Android Dialog around a caller's content view, built during construction with a fixed
 * theme, a centered window, a slide animation and cancel on back or outside touch. The setters
 * then change that same dialog's window: its animation, gravity, size, outside-touch behaviour and
 * dismiss listener. show and dismiss check isShowing first, so repeated calls do nothing.
 * ShareMenu creates one, sets bottom gravity and wrap height, then shows it.
 */
package common.utils.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bravero.resources.AppResources;

public class BaseDialog {

    /**
     * Assigned by createDialog during construction. The null checks below only matter if a
     * subclass's createDialog override leaves it unset.
     */
    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    protected Context context;
    protected View contentView;

    public BaseDialog(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        // createDialog runs from the constructor, so a subclass override runs before the
        // subclass's own field initializers. It can rely only on context and contentView, which
        // are set just above.
        createDialog();
    }

    protected void createDialog() {
        this.dialog = new Dialog(this.context, AppResources.Style.dialog_view_theme);
        // Callers can move the dialog with setGravity; ShareMenu places it
        // at the bottom.
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        this.dialog.getWindow().setWindowAnimations(AppResources.Style.dialog_slide_animation);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(this.contentView);
    }

    /**
     * 1 selects slide, the same as createDialog's default. 2 selects scale and 3 selects fade. Any
     * other value leaves the current animation in place.
     */
    public void setAnimationStyle(int type) {
        switch (type) {
            case 1:
                this.dialog.getWindow().setWindowAnimations(AppResources.Style.dialog_slide_animation);
                break;
            case 2:
                this.dialog.getWindow().setWindowAnimations(AppResources.Style.dialog_scale_animation);
                break;
            case 3:
                this.dialog.getWindow().setWindowAnimations(AppResources.Style.dialog_fade_animation);
                break;
        }
    }

    public void setGravity(int gravity) {
        this.dialog.getWindow().setGravity(gravity);
    }

    /**
     * Guarded by isShowing, so ShareMenu.showDialog can call this each time it opens a reused
     * dialog without showing it twice.
     */
    public void show() {
        if ((this.dialog != null) && (!this.dialog.isShowing())) {
            this.dialog.show();
        }
    }

    /**
     * Does nothing when the dialog is already hidden.
     */
    public void dismiss() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }

    /**
     * Edits the window's current layout attributes to full width and content height. false is a
     * no-op rather than a reset, so it cannot undo an earlier call.
     */
    public void setWrapHeight(boolean wrapHeight) {
        if ((wrapHeight) && (this.dialog != null)) {
            WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Spans the screen's width, as setWrapHeight does; false leaves the window as it is.
     */
    public void setFullWidth(boolean full) {
        setWrapHeight(full);
    }

    /**
     * Like setWrapHeight, but both dimensions become MATCH_PARENT. Neither method resets, so the
     * later call's values stand: setFullScreen(true) then setWrapHeight(true) ends at full width
     * with wrap height.
     */
    public void setFullScreen(boolean fullScreen) {
        if ((fullScreen) && (this.dialog != null)) {
            WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * The listener is applied to the dialog at once. A later call, including one with null,
     * replaces the earlier listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDialogDismissListener) {
        this.dismissListener = onDialogDismissListener;
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(this.dismissListener);
        }
    }
}
