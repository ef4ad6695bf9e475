/*
 * Wraps one Android Dialog with a fade animation, a centered window and cancel on back or outside
 * touch, built in the constructor around the given view. show displays the window while it cannot
 * take focus and copies the host activity's system UI visibility onto it, so the dialog keeps the
 * activity's current bar state. The fullScreen flag is true through the two-argument constructor.
 * It only decides whether cancel and dismiss schedule a 300 ms delayed task on a new Handler.
 * isShowing lets callers check state, and both show and dismiss do nothing when the dialog is
 * already in the requested state.
 */
package common.utils.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bravero.resources.AppResources;
import common.utils.utils.ImageUtils;

public class FullScreenDialog {

    private Dialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    protected Context context;
    protected View contentView;
    /**
     * Set only by the constructor. It is read in the cancel listener and in dismiss.
     */
    protected boolean fullScreen;

    public FullScreenDialog(Context context, View view) {
        this(context, view, true);
    }

    public FullScreenDialog(Context context, View view, boolean fullScreen) {
        this.context = context;
        this.contentView = view;
        this.fullScreen = fullScreen;
        createDialog();
    }

    protected void createDialog() {
        this.dialog = new Dialog(this.context, AppResources.Style.dialog_view_theme);
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        this.dialog.getWindow().setWindowAnimations(AppResources.Style.dialog_fade_animation);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        // The listener reaches the outer instance through FullScreenDialog.this, so it reads
        // fullScreen at cancel time rather than at creation.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            	dialogInterface.cancel();
                if (FullScreenDialog.this.fullScreen) {
                    // new Handler() binds to the looper of the thread running onCancel. That
                    // thread must have a looper, or the constructor throws.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 300L);
                }
            }
        });
        this.dialog.setContentView(this.contentView);
    }

    public void setGravity(int gravity) {
        this.dialog.getWindow().setGravity(gravity);
    }

    public void show() {
        if ((this.dialog != null) && (!this.dialog.isShowing())) {
            // The window is shown without focus, the activity's
            // system UI visibility is copied onto it, and then focus is allowed again. Keep this
            // order: the copy must happen while the window still cannot take focus.
            this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.dialog.show();
            // The visibility is read from the activity's decor view only at show time. A later
            // change to the activity's bars is not copied onto an open dialog.
            this.dialog.getWindow().getDecorView().setSystemUiVisibility(ImageUtils.getActivity(context).getWindow().getDecorView().getSystemUiVisibility());
            this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public boolean isShowing() {
        // False both when no dialog exists and when it exists but is hidden.
        return (this.dialog != null) && (this.dialog.isShowing());
    }

    public void dismiss() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();

            // The same 300 ms delay as the cancel path. It is posted only when the dialog was
            // actually showing, because it sits inside the isShowing check.
            if (this.fullScreen) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 300L);
            }
        }
    }

    /**
     * Edits the live window attributes to full width and content height. false does nothing, so an
     * earlier call cannot be undone here.
     */
    public void setWrapHeight(boolean wrapHeight) {
        if ((wrapHeight) && (this.dialog != null)) {
            WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * The listener goes to the dialog immediately. Passing null replaces any earlier listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDialogDismissListener) {
        this.dismissListener = onDialogDismissListener;
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(this.dismissListener);
        }
    }
}
