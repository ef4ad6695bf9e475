/*
 * Dialog base class that applies the app's dialog_view_theme style unless the caller passes
 * another theme.
 */
package common.utils.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bravero.resources.AppResources;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, AppResources.Style.dialog_view_theme);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
