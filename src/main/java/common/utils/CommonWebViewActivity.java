package common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravero.browser.foundation.WebViewEx;

import common.utils.browser.wrapper.SimpleWebViewWrapper;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

/**
 * Shows one web page (extra "url") in the app's browser, under a toolbar that carries the page's
 * title. Type 1 is for pages that bring their own bar (the search page): the toolbar is hidden.
 */
public class CommonWebViewActivity extends BaseSlidingActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_NO_TOOLBAR = 1;

    private SimpleWebViewWrapper webViewWrapper;

    public static void start(Context context, String url) {
        start(context, url, 0);
    }

    public static void start(Context context, String url, int type) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * newTask starts the page in a task of its own.
     */
    public static void start(Context context, String url, boolean newTask) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webViewWrapper = new SimpleWebViewWrapper(this);
        root.addView(webViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        toolbar.setNavigationOnClickListener(v -> finish());
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == TYPE_NO_TOOLBAR) {
            toolbar.setVisibility(View.GONE);
        }
        webViewWrapper.getWebViewController().loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private WebViewEx getWebView() {
        return webViewWrapper.getWebView();
    }

    public void reload() {
        if (getWebView() != null) {
            getWebView().reload();
        }
    }

    @Override
    public void onBackPressed() {
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webViewWrapper.getWebViewController().destroy2();
        super.onDestroy();
    }
}
