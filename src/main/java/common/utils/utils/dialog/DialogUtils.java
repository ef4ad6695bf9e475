/*
 * Static entry points that build, fill and show the confirm, alert, input and text dialogs. Each
 * button is wired to a caller's callback through small listener classes that call back into the
 * run methods here. Each callback receives the dialog, and the input and text variants also
 * receive the current text, so dismissing is left to the callback. All string arguments are
 * trimmed, so none may be null.
 */
package common.utils.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import rx.functions.Action0;
import rx.functions.Action2;
import rx.functions.Action1;

public class DialogUtils {
	
	public static void showConfirmDialog(
            Context context,
            String text,
            String positiveString,
            Action1<DialogInterface> positiveAction,
            String negativeString,
            Action1<DialogInterface> negativeAction) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        // The buttons get the action listeners instead of the default dismiss listeners, so after
        // a click the dialog stays open unless the action dismisses it.
        dialog.setContentText(text.trim())
                .setPositiveButton(positiveString, PositiveActionListener.create(positiveAction, dialog))
                .setNegativeButton(negativeString, NegativeActionListener.create(negativeAction, dialog))
                .show();
    }

    /**
     * The dialog itself is passed as the action's DialogInterface argument; a null action throws
     * only when its button is clicked.
     */
    static void runPositiveAction(Action1 positiveAction, ConfirmDialog dialog, View v) {
        positiveAction.call(dialog);
    }
    static void runNegativeAction(Action1 negativeAction, ConfirmDialog dialog, View v) {
        negativeAction.call(dialog);
    }

    /**
     * The alert's action runs after the dialog is dismissed, and only if it is non-null.
     */
    public static void showAlertDialog(Context context, String text, Action0 action) {
        SingleButtonDialog dialog = new SingleButtonDialog(context);
        dialog.setContentAndAction(text.trim(), action).show();
    }

    public static void showInputDialog(Context context, String titleString, String contentString,
            Action2<DialogInterface, CharSequence> positiveAction,
            Action2<DialogInterface, CharSequence> negativeAction,
            DialogInterface.OnCancelListener onCancelListener) {
        // Same flow as the confirm dialog, with titleString as the title and contentString
        // prefilled in the edit field with the cursor at its end.
        InputDialog dialog = new InputDialog(context);
        dialog.setTitleText(titleString.trim());
        dialog.setInputText(contentString.trim());
        dialog.setPositiveListener(PositiveInputListener.create(positiveAction, dialog))
                .setNegativeListener(NegativeInputListener.create(negativeAction, dialog))
                .show();
        dialog.setOnCancelListener(onCancelListener);
    }

    /**
     * The text is read at click time, trimmed, or null if the layout has no edit view.
     */
    static void runInputPositive(Action2 positiveAction, InputDialog dialog, View v) {
        positiveAction.call(dialog, dialog.getInputText());
    }
    static void runInputNegative(Action2 negativeAction, InputDialog dialog, View v) {
        negativeAction.call(dialog, dialog.getInputText());
    }

    /**
     * Works like showInputDialog but shows content in a text view; its callbacks get that text as
     * shown, which was trimmed once when it was set.
     */
    public static void showTextDialog(Context context, String title, String content,
            Action2<DialogInterface, CharSequence> positiveAction,
            Action2<DialogInterface, CharSequence> negativeAction
    ) {
        TextDialog dialog = new TextDialog(context);
        dialog.setTitleText(title.trim());
        dialog.setTextContent(content.trim());
        dialog.setPositiveListener(PositiveTextListener.create(positiveAction, dialog))
                .setNegativeListener(NegativeTextListener.create(negativeAction, dialog))
                .show();
    }

    static void runTextPositive(Action2 positiveAction, TextDialog dialog, View v) {
        positiveAction.call(dialog, dialog.getTextContent());
    }
    static void runTextNegative(Action2 negativeAction, TextDialog dialog, View v) {
        negativeAction.call(dialog, dialog.getTextContent());
    }
}
