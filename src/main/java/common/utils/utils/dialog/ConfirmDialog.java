/*
 * Two-button confirm dialog with an optional title and content, built from its layout at
 * construction so callers can chain setters before show. By default each button only dismisses the
 * dialog. setPositiveButton, setNegativeButton and the listener setters replace those default
 * handlers rather than adding to them. A released back key becomes a click on the negative button,
 * so whichever listener that button holds at the time also handles back. show hides any title or
 * content view that is still empty.
 */
package common.utils.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.resources.AppResources;

class ConfirmDialog extends BaseDialog {

    private TextView title;
    private TextView content;
    private Button positive;
    private Button negative;
    private View divider;

    ConfirmDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The layout supplies its own title view, so the window title is cleared.
        super.setTitle(null);
        setContentView(AppResources.Layout.layout_dialog_confirm);
        title = (TextView) findViewById(AppResources.Id.title);
        content = (TextView) findViewById(AppResources.Id.content);
        positive = (Button) findViewById(AppResources.Id.positive);
        negative = (Button) findViewById(AppResources.Id.negative);
        divider = findViewById(AppResources.Id.common_divider_line);

        // These default handlers stay only until a setter assigns another listener to the same
        // button.
        negative.setOnClickListener(DismissNegativeListener.create(this));
        positive.setOnClickListener(DismissPositiveListener.create(this));

        setCancelable(true);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(BackKeyListener.create(this));
    }

    final void onNegativeClick(View view) {
        dismiss();
    }

    void onPositiveClick(View v) {
        dismiss();
    }

    // Releasing the back key acts like a click on the negative button
    final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, so one press gives one click; the down event returns false
        // and is left to the framework.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            negative.performClick();
            return true;
        }
        return false;
    }

    public ConfirmDialog setTitleText(String text) {
        title.setText(text);
        // text must not be null; an empty string hides both the title and the divider.
        title.setVisibility(text.isEmpty()?View.GONE:View.VISIBLE);
        divider.setVisibility(text.isEmpty()?View.GONE:View.VISIBLE);
        return this;
    }

    ConfirmDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(text.isEmpty()?View.GONE:View.VISIBLE);
        return this;
    }

    ConfirmDialog addContentView(View view) {
        // Index 2 makes the view the root's third child, so the layout needs at least two children
        // already; otherwise addView throws.
        LinearLayout root = (LinearLayout) getWindow().getDecorView().findViewById(AppResources.Id.root);
        root.addView(view, 2);
        return this;
    }

    ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
        return this;
    }

    ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        return this;
    }

    ConfirmDialog setPositiveListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
        return this;
    }

    ConfirmDialog setNegativeListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
        return this;
    }

    @Override public void show() {
        // The setters already hide empty views; this covers a title or content whose setter was
        // never called and whose text is empty.
        if (TextUtils.isEmpty(content.getText())) {
            content.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(title.getText())) {
            title.setVisibility(View.GONE);
        }
        super.show();
    }
}
