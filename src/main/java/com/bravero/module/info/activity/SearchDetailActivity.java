/*
 * Shows a web page inside a sliding activity using an InfoWebView that is built in code and placed
 * in the search_detail_container view. The URL comes from the "url" extra, or from the NEW_ENTITY
 * model's URL when that extra is empty. Page scripts can reach three bridges: OnClickVideo opens
 * the live player, JsBridge.finishWebview shows or hides the progress bar or closes the screen,
 * and ShareBridge handles the third. Back actions first step through the web history. Every
 * finish() posts a FinishEvent, and onDestroy takes the web view apart.
 */
package com.bravero.module.info.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravero.module.info.R;
import com.bravero.module.info.ShareBridge;
import com.bravero.module.info.view.InfoWebView;
import com.bravero.router.Router;

import common.utils.ChannelUtils;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.events.WebEvents;
import common.utils.model.NewsItemModel;
import common.utils.model.news.NewsVideoBody;
import common.utils.utils.JsonUtils;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDetailActivity extends BaseSlidingActivity implements InfoWebView.TitleListener {

    public boolean loaded;

    public ProgressBar progressBar;

    public ViewGroup searchContainer;

    public View netErrorView;

    /**
     * Built in onCreateContent rather than taken from the layout, and set to null in onDestroy
     * once it has been destroyed.
     */
    public InfoWebView webView;

    private TextView titleView;

    private View closeButton;

    private Toolbar toolbar;

    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    public void onTitleChanged(String title) {
        // The InfoWebView title listener calls this method, which needs titleView to exist
        // already.
        titleView.setText(title);
    }

    @Override
    protected void onCreateContent() {
        setContentView(getLayoutId());

        // The toolbar is set up first so that titleView exists before the web view's title
        // listener is registered below.
        initToolbar();

        searchContainer = (ViewGroup) findViewById(R.id.search_detail_container);
        netErrorView = findViewById(R.id.web_net_error);
        webView = new InfoWebView(this);
        webView.setOnBrowserTitleChangeListener(this);
        progressBar = (ProgressBar) findViewById(R.id.web_load_progress);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserting at index 0 puts the web view below the container's other children in drawing
        // order.
        searchContainer.addView(webView, 0, params);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The WebView debugging switch needs API 19 (KitKat), so it is skipped on older
            // releases.
            WebView.setWebContentsDebuggingEnabled(ChannelUtils.isDebug());
        }

        WebSettings setting = webView.getSettings();

        String ua = getPackageName();

        // The package name is appended to the default user agent, not put in place of it.
        setting.setUserAgentString(setting.getUserAgentString() + " " + ua);

        setting.setJavaScriptEnabled(true);
        // Built-in zoom is turned on with its on-screen controls hidden, but setSupportZoom(false)
        // below turns zoom support off.
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);

        setting.setSupportZoom(false);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setDomStorageEnabled(true);

        try {
            // A failure to open the icon database is only logged, and the page still loads;
            // onDestroy closes the database again.
            WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = getIntent().getStringExtra("url");

        // The "url" extra wins, and the parcelable model is read only when that extra is null or
        // empty.
        if (TextUtils.isEmpty(url)) {
            NewsItemModel mNewsEntity = getIntent().getParcelableExtra("NEW_ENTITY");
            if (mNewsEntity != null) {
                url = mNewsEntity.getUrl();
            }
        }

        // The bridges are added before loadUrl so that they are in place when the first page
        // loads.
        webView.addJavascriptInterface(this, "$_video");
        webView.addJavascriptInterface(new JsBridge(), "$_reporter");
        webView.addJavascriptInterface(new ShareBridge(SearchDetailActivity.this), "$_javaObj");
        webView.loadUrl(url);
    }

    public void onPageChanged(WebView view, String url) {

    }

    @JavascriptInterface
    public void OnClickVideo(String requestId) {
        try {
            final NewsVideoBody videoBody = JsonUtils.fromJson(requestId, NewsVideoBody.class);
            // Opens the player on the main thread.
            rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(() -> openVideo(videoBody));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openVideo(NewsVideoBody videoBody) {
        // The body's id is passed as "topicId" and its type as "id" to the router's
        // live/live_player route.
        Bundle bundle = new Bundle();
        bundle.putString("topicId", videoBody.getId());
        bundle.putString("id", videoBody.getType());
        Router.startActivity(this, "live", "live_player", bundle);
    }

    public final class JsBridge {
        @JavascriptInterface
        public void finishWebview(String data) {
            if (TextUtils.isEmpty(data)) {
                return;
            }

            try {
                JSONObject json = new JSONObject(data);
                int status = json.optInt("status");

                switch (status) {
                    case 2:
                        progressBar.setVisibility(View.GONE);
                        finish();
                        break;
                    case 1:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        progressBar.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * Any argument given as 0 is skipped, so initToolbar(0, 0, icon) only sets the navigation
     * icon.
     */
    public Toolbar buildToolbar(int menuRes, int titleResId, int navigationResId) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (menuRes != 0) {
            toolbar.inflateMenu(menuRes);
        }
        if (titleResId != 0) {
            toolbar.setTitle(titleResId);
        }
        if (navigationResId != 0) {
            toolbar.setNavigationIcon(navigationResId);
        }

        return toolbar;
    }

    private void initToolbar() {
        toolbar = buildToolbar(0, 0, R.drawable.ic_actionbar_back);
        // The toolbar's back arrow steps back through web history and closes the screen only when
        // there is no history left.
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));

        closeButton = findViewById(R.id.toolbar_close);
        // toolbar_close is optional in the layout, and when it is present it closes the screen at
        // once, whatever the history.
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(view -> onCloseClick(view));
        }

        titleView = new TextView(getApplicationContext());
        titleView.setId(R.id.title_bar);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setSingleLine();
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The title is a centred child view because onTitleChanged fills it with the page title.
        toolbar.addView(titleView, params);
    }

    private void onBackClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void onCloseClick(View toolbar_menu) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check stops a second teardown, because webView is cleared at the end. The view
        // is detached from its container first, then loading is stopped, its clients are removed,
        // and it is destroyed.
        if (webView != null) {
            try {
                WebIconDatabase.getInstance().close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            searchContainer.removeAllViews();
            webView.stopLoading();
            webView.clearCache(false);
            webView.destroyDrawingCache();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Any visible network error view is hidden on every back press, before the history check
        // runs.
        if (netErrorView != null
                && netErrorView.getVisibility() == View.VISIBLE) {
            netErrorView.setVisibility(View.GONE);
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Calls to finish() here, from the toolbar buttons, the JS bridge or a parse failure, post
        // a FinishEvent before the activity closes.
        QEventBus.getEventBus().post(new WebEvents.FinishEvent());
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Only request code 200 is forwarded to the web view, and other results go nowhere because
        // super is not called.
        if (requestCode == 200) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Returning true consumes the back key while the web view has history, so that key event
        // goes no further.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    public WebView getWebView() {
        return webView;
    }
}
