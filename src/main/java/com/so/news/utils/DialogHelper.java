/*
 * Wraps one translucent, title-less Dialog built from the dialog_interact layout, so a caller can
 * set the title, body, button text, text colors and backgrounds. Each setter looks up its view
 * inside that dialog on every call, so setters also update a dialog that is already visible.
 * showDialog applies the night-mode layer and wires the OK, cancel and overlay clicks. It then
 * shows the dialog unless the dialog is already showing or the activity is finishing.
 */
package com.so.news.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.so.news.activity.R;
import com.so.news.kandian.SharePreferenceUtil;

public class DialogHelper {

    /**
     * Both callbacks run on the click before the dialog is dismissed; a tap on the overlay calls
     * neither of them.
     */
    public interface OnDialogClickListener{
        public void onOkPressed();
        public void onCancelPressed();
    }
    
     /**
      * Created once in the constructor and shared by every setter and by showDialog, so all of
      * them act on the same views.
      */
     private Dialog mDialog;
     private Activity mContext;
     
     public DialogHelper(final Activity context) {
         mContext = context;
         // The translucent, title-less theme gives the whole window to the layout, which supplies
         // its own overlay and night-mode views.
         mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
         mDialog.setContentView(R.layout.dialog_interact);
     }

     /**
      * The String overloads ignore null or empty input and keep the view's current text. The int
      * overloads always apply the id, and an id that names no string resource makes setText throw
      * Resources.NotFoundException.
      */
     public void setDialogTitle(final String title) {
         if (!TextUtils.isEmpty(title)) {
             TextView textView = (TextView) mDialog.findViewById(R.id.dialog_title);
             textView.setText(title);
         }
     }
     
     public void setDialogTitle(final int titleId) {
         TextView textView = (TextView) mDialog.findViewById(R.id.dialog_title);
         textView.setText(titleId);
     }
     
     public void setDialogContent(final String content) {
         if (!TextUtils.isEmpty(content)) {
             TextView textView = (TextView) mDialog.findViewById(R.id.dialog_content);
             textView.setText(content);
         }
     }
     
     public void setDialogContent(final int contentId) {
         TextView textView = (TextView) mDialog.findViewById(R.id.dialog_content);
         textView.setText(contentId);
     }
     
     public void setDialogOkBtnText(final String text) {
         if (!TextUtils.isEmpty(text)) {
             Button btn = (Button) mDialog.findViewById(R.id.dialog_positive);
             btn.setText(text);
         }
     }
     
     public void setDialogOkBtnText(final int titleId) {
         Button btn = (Button) mDialog.findViewById(R.id.dialog_positive);
         btn.setText(titleId);
     }

     /**
      * Replaces the button's whole background drawable with the given resource.
      */
     public void setDialogOkBtnBg(final int resId) {
         Button btn = (Button) mDialog.findViewById(R.id.dialog_positive);
         btn.setBackgroundResource(resId);
     }
     
     public void setDialogCancelBtnBg(final int resId) {
         Button btn = (Button) mDialog.findViewById(R.id.dialog_negative);
         btn.setBackgroundResource(resId);
     }
     
     public void setDialogCancelBtnText(final String text) {
         if (!TextUtils.isEmpty(text)) {
             Button btn = (Button) mDialog.findViewById(R.id.dialog_negative);
             btn.setText(text);
         }
     }
     
     public void setDialogCancelBtnText(final int titleId) {
         Button btn = (Button) mDialog.findViewById(R.id.dialog_negative);
         btn.setText(titleId);
     }
     
     /**
      * A ColorStateList lets the text color differ per view state, such as pressed versus normal.
      */
     public void setDialogOkBtnTextColor(final ColorStateList colorList) {
         Button btn = (Button) mDialog.findViewById(R.id.dialog_positive);
         btn.setTextColor(colorList);
     }
     
     public void setDialogCancelBtnTextColor(final ColorStateList colorList) {
         Button btn = (Button) mDialog.findViewById(R.id.dialog_negative);
         btn.setTextColor(colorList);
     }
     
     public boolean isDialogShowing() {
         return mDialog.isShowing();
     }
     /** 按钮点击顺序为listener回调->dialog dismiss; */
     public void showDialog(final OnDialogClickListener listener) {
         
         // Night mode is read on each call, so a helper shown again after the setting changes
         // shows or hides the dark layer to match.
         boolean isNight = SharePreferenceUtil.isNightMode(mContext);
         if (isNight) {
             mDialog.findViewById(R.id.mengceng_night).setVisibility(View.VISIBLE);
         } else {
             mDialog.findViewById(R.id.mengceng_night).setVisibility(View.GONE);
         }
         // Listeners are attached again on every call, so the listener from the latest showDialog
         // replaces an earlier one. A null listener still lets the button dismiss, and the
         // isShowing check skips dismiss once the dialog is closed.
         mDialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() 
         {
             public void onClick(View v) {
                 if (listener != null) {
                     listener.onOkPressed();
                 }
                 if (mDialog != null && mDialog.isShowing()) {
                     mDialog.dismiss();
                 }
             }
         });
         mDialog.findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                 if (listener != null) {
                     listener.onCancelPressed();
                 }
                 if (mDialog != null && mDialog.isShowing()) {
                     mDialog.dismiss();
                 }
             }
         });
         // dismiss() does not fire an OnCancelListener, so a tap here or on either button reaches
         // only the dismiss listener; the back key cancels the dialog and reaches both.
         mDialog.findViewById(R.id.overlay_dialog).setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                 if (mDialog != null && mDialog.isShowing()) {
                     mDialog.dismiss();
                 }
             }
         });
         // Skipped when the dialog is already showing, so a repeat call only rewires the
         // listeners. It is also skipped for a finishing activity, where adding the window can
         // fail with WindowManager.BadTokenException.
         if (mDialog != null && !mDialog.isShowing() && !mContext.isFinishing()) {
             mDialog.show();
         }
     }
     
     /**
      * The dismiss listener fires on every close path: either button, the overlay, and the back
      * key.
      */
     public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
         if (mDialog != null) {
             mDialog.setOnDismissListener(onDismissListener);
         }
     }
     
     /**
      * Fires only when the dialog is cancelled, such as by the back key, and not on the button or
      * overlay clicks, which call dismiss().
      */
     public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
         if (mDialog != null) {
             mDialog.setOnCancelListener(listener);
         }
     }
     
}
