/*
 * Alert dialog with an optional title, content text and one confirm button. A confirm click
 * dismisses the dialog first and then runs the stored Action0, if one was set; setContentAndAction
 * sets both the text and that action. Unlike the confirm dialog, a touch outside also closes it,
 * and in that case the action does not run.
 */
package common.utils.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravero.resources.AppResources;

import rx.functions.Action0;

public class SingleButtonDialog extends BaseDialog {

    private                 TextView title;
    private                 TextView content;
    private                 Button confirm;
    private                 Action0 action;

    public SingleButtonDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        super.setTitle(null);
        setContentView(AppResources.Layout.layout_dialog_alert);
        title = (TextView) findViewById(AppResources.Id.title);
        content = (TextView) findViewById(AppResources.Id.content);
        confirm = (Button) findViewById(AppResources.Id.confirm);
        confirm.setOnClickListener(AlertClickListener.create(this));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A null action means the button only closes the dialog.
     */
    void onConfirmClick(View view) {
        dismiss();
        if (action != null) {
            action.call();
        }
    }

    public SingleButtonDialog setTitleText(String text) {
        title.setText(text);
        // text must not be null; an empty string hides the title.
        title.setVisibility(text.isEmpty()?View.GONE:View.VISIBLE);
        return this;
    }

    public SingleButtonDialog setContentAndAction(String text, Action0 action) {
        // Replaces any earlier action; passing null leaves confirm as a plain dismiss.
        this.action = action;
        content.setText(text);
        content.setVisibility(text.isEmpty()?View.GONE:View.VISIBLE);
        return this;
    }

    @Override public void show() {
        // This covers a title or content whose setter was never called and whose text is empty.
        if (TextUtils.isEmpty(content.getText())) {
            content.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(title.getText())) {
            title.setVisibility(View.GONE);
        }
        super.show();
    }
}
