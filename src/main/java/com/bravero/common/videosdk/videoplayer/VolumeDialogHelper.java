/*
 * Keeps the icon, maximum and current value for a small progress dialog and pushes them onto its
 * views once those exist. The setters only store values until getDialog first inflates the layout;
 * after that they also update the ImageView and ProgressBar. getDialog reapplies the stored values
 * and shows the same BaseDialog on every call. Before any dialog exists, dismiss does nothing and
 * isShowing returns false.
 */
package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bravero.common.videosdk.R;

public class VolumeDialogHelper {

    private ImageView imageView;
    private BaseDialog volumeDialog;
    private ProgressBar progressBar;
    private int maxProgress = 0;
    private int currentProgress = 0;
    private Activity activity;
    private int imageRes = 0;

    public VolumeDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void setImageResource(int imgRID) {
        this.imageRes = imgRID;
        // A resource id of 0 is stored but applies no image.
        if (imgRID != 0 && imageView != null) {
            imageView.setImageDrawable(activity.getResources().getDrawable(imgRID));
        }
    }

    public void setMaxProgress(int maxprogross) {
        this.maxProgress = maxprogross;
        if (progressBar != null) {
            progressBar.setMax(maxprogross);
        }
    }

    public void setCurrentProgress(int currentprogross) {
        this.currentProgress = currentprogross;
        if (progressBar != null) {
            progressBar.setProgress(currentprogross);
        }
    }

    /**
     * Inflates once and reuses the views; each call then re-centres the dialog, shows it if hidden
     * and reinstalls the shared dismiss listener.
     */
    public BaseDialog getDialog() {
        if (volumeDialog == null) {
            // The layout is inflated with the application context, while the dialog itself is
            // built on the activity.
            View contentView = LayoutInflater.from(activity.getApplicationContext()).
                    inflate(R.layout.layout_volumemanage_box, null);
            imageView = (ImageView) contentView.findViewById(
                    R.id.placeholder_img);
            progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
            // Applies an icon chosen before the views existed.
            setImageResource(this.imageRes);
            volumeDialog = new BaseDialog(activity, contentView);
        }
        progressBar.setMax(this.maxProgress);
        progressBar.setProgress(this.currentProgress);
        // 设置Dialog的显示位置，并显示Dialog
        volumeDialog.setGravity2(Gravity.CENTER);

        volumeDialog.setFullWidth(false);
        volumeDialog.show();
        volumeDialog.setDismissListener(DialogDismissListener.getInstance());
        return volumeDialog;
    }

    static void onDialogDismissed(DialogInterface dialog) {

    }

    public void dismiss() {
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
    }


    public boolean isShowing() {
        return volumeDialog != null && volumeDialog.isShowing();
    }
}
