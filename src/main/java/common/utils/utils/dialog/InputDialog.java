/*
 * Confirm dialog with an edit field inflated and inserted into the confirm layout at construction.
 * Text is written with the cursor placed at its end and is read back trimmed.
 */
package common.utils.utils.dialog;

import android.content.Context;
import android.widget.EditText;

import com.bravero.resources.AppResources;

public class InputDialog extends ConfirmDialog {

    private EditText editText;

    public InputDialog(Context context) {
        super(context);
        addContentView(getLayoutInflater().inflate(AppResources.Layout.layout_dialog_edit_text_content, null, false));
    }

    public CharSequence getInputText() {
        // The edit view is looked up on each call; if it is absent, the result is null.
        editText = (EditText) findViewById(AppResources.Id.edit);
        return (editText!=null?editText.getText().toString().trim():null);
    }

    public void setInputText(CharSequence text) {
        editText = (EditText) findViewById(AppResources.Id.edit);
        if (editText != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }
}
