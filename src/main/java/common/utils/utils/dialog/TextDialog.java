/*
 * Confirm dialog with an extra text view inflated into the confirm layout at construction.
 * setTextContent and getTextContent look that view up on every call; if it is missing, setting
 * does nothing and getting returns null.
 */
package common.utils.utils.dialog;

import android.content.Context;
import android.widget.TextView;

import com.bravero.resources.AppResources;

class TextDialog extends ConfirmDialog {

    private TextView textView;

    TextDialog(Context context) {
        super(context);
        addContentView(getLayoutInflater().inflate(AppResources.Layout.layout_dialog_text_content, null, false));
    }

    public void setTextContent(CharSequence text) {
        textView = (TextView) findViewById(AppResources.Id.text);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public String getTextContent() {
        textView = (TextView) findViewById(AppResources.Id.text);
        return (textView!=null?textView.getText().toString():null);
    }
}
