package common.utils.widget.slidingactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import common.utils.page.BaseActivity;

/**
 * Base of the app's secondary screens: a drag that starts at the left edge slides the content
 * to the right, and releasing it past a third of the width closes the screen.
 * The content is built through hooks run in this order: intent, host layout, content view, views, data.
 */
public abstract class BaseSlidingActivity extends BaseActivity {

    private float downX = -1;
    private boolean sliding;

    @Override
    protected void initContent() {
        parseIntent();
        initHostLayout();
        initLayout();
        initContentView();
        onCreateContent();
        onInitContent();
        initViews();
        setupContent();
        setupViews();
        initPage();
        initData();
        loadContent();
        onLoadData();
    }

    /**
     * Reads the starting intent before any content is built.
     */
    protected void parseIntent() {
    }

    protected void initHostLayout() {
    }

    protected void initLayout() {
    }

    protected void initContentView() {
    }

    protected void onCreateContent() {
    }

    protected void onInitContent() {
    }

    protected void initViews() {
    }

    protected void setupContent() {
    }

    protected void setupViews() {
    }

    protected void initPage() {
    }

    protected void initData() {
    }

    protected void loadContent() {
    }

    protected void onLoadData() {
    }

    /**
     * The view that slides; by default the content set with setContentView.
     */
    public View getContentRootView() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    public void openActivity(Class<? extends Activity> activityClass) {
        openActivity(activityClass, null, -1);
    }

    public void launchActivity(Class<? extends Activity> activityClass) {
        openActivity(activityClass);
    }

    /**
     * Starts the screen with the extras; a requestCode of 0 or more asks for a result.
     */
    public void openActivity(Class<? extends Activity> activityClass, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (requestCode >= 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View root = getContentRootView();
        if (root == null) {
            return super.dispatchTouchEvent(event);
        }
        int width = root.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = 24 * getResources().getDisplayMetrics().density;
                downX = event.getX() <= edge ? event.getX() : -1;
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!sliding && downX >= 0 && event.getX() - downX > width / 20f) {
                    sliding = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (sliding) {
                    root.setTranslationX(Math.max(0, event.getX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    downX = -1;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && root.getTranslationX() > width / 3f) {
                        finish();
                    } else {
                        root.animate().translationX(0).start();
                    }
                    return true;
                }
                downX = -1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
