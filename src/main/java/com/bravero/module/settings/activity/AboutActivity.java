/*
 * About screen showing the app version and links to the declaration, permit and forum pages, with
 * the links chosen by channel. The base screen calls initContentView, which sets the layout and
 * toolbar, and then initViews, which fills the rows and starts a stream of logo taps. That
 * subscription is kept in a field so onDestroy can release it. getVersionName and initToolbar can
 * also be used on their own.
 */
package com.bravero.module.settings.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.BTimeUtils;
import com.bravero.module.settings.R;

import common.utils.ChannelUtils;
import common.utils.CommonWebViewActivity;
import common.utils.eventbus.CommonEvents;
import common.utils.eventbus.QEventBus;
import common.utils.widget.MaterialCheckBox;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

@RouterExport
public class AboutActivity extends BaseSlidingActivity implements View.OnClickListener {

    private MaterialCheckBox checkBox = null;

    /**
     * Set in initViews and cleared in onDestroy, so it is null before the views are built and
     * after the screen is destroyed.
     */
    private Subscription logoClicksSubscription = null;

    /**
     * The layout must be set before setupToolbar and initViews (run next by the base screen),
     * because both look views up in it.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_about);
        setupToolbar();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        String versionName = getString(R.string.about_version_name, AboutActivity.getVersionName(this));

        TextView versionNameText = ((TextView) findViewById(R.id.about_version_name));
        // The build-number suffix is added only when ChannelUtils returns a non-empty build
        // number. For example, an empty one leaves just the formatted version, and "57" appends
        // the label followed by 57.
        versionNameText.setText(versionName + (ChannelUtils.getBuildNumber().length() == 0 ? "" : " 构建号: " + ChannelUtils.getBuildNumber()));

        // The declare, permit and forum rows share an item layout whose title view is
        // settings_item_title, so each row is found first and its title is set inside it. Clicks
        // go to onClick.
        ViewGroup declare = ((ViewGroup) findViewById(R.id.about_item_declare));
        TextView declaresTypeName = ((TextView) declare.findViewById(R.id.settings_item_title));
        declaresTypeName.setText(R.string.settings_about_declare);
        declare.setOnClickListener(this);

        ViewGroup permit = ((ViewGroup) findViewById(R.id.about_item_permit));
        TextView permitsTypeName = ((TextView) permit.findViewById(R.id.settings_item_title));
        permitsTypeName.setText(R.string.settings_about_permit);
        permit.setOnClickListener(this);

        // Repeated taps on the logo turn on debug mode
        logoClicksSubscription = com.jakewharton.rxbinding.view.RxView.clicks(findViewById(R.id.about_logo))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .window(1L, TimeUnit.SECONDS, 5)
                .flatMap(ResultExtractor.getInstance())
                .filter(AboutListMapFunction.getInstance())
                .subscribe(
                    AboutResultAction.getInstance(),
                    PrintStackTraceAction.getInstance()
                );

        ViewGroup forum = ((ViewGroup) findViewById(R.id.forum_item));
        TextView forumsTypeName = ((TextView) forum.findViewById(R.id.settings_item_title));
        forumsTypeName.setText(R.string.settings_forum);
        forum.setOnClickListener(this);

        // Only the row is hidden here; onClick still maps forum_item for both channels.
        if (ChannelUtils.isNewsChannel()) {
            forum.setVisibility(View.GONE);
        } else {
            forum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the list has five or more items, the same count that closes a tap window above. A
     * list of 5 gives true, and a list of 4 gives false.
     */
    static Boolean hasEnoughItems(List items) {
        return items.size() >= 5;
    }

    static void enableDebugMode(List items) {
        // The event is posted with postSticky, not as a plain post.
        BTimeUtils.Toasts.show("开启调试模式");
        QEventBus.getEventBus().postSticky(new CommonEvents.DebugModeEvent());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing detaches the logo tap stream from the view before the screen goes away.
        // Setting the field to null makes a repeated call do nothing.
        if (logoClicksSubscription != null) {
            logoClicksSubscription.unsubscribe();
            logoClicksSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // The same three row ids lead to different pages depending on the channel, but the forum
        // page is the same in both. Views with other ids do nothing.
        if (ChannelUtils.isNewsChannel()) {
            if (v.getId() == R.id.about_item_declare) {
                CommonWebViewActivity.start(this, "http://reader.example/privacy.html");
            } else if (v.getId() == R.id.about_item_permit) {
                CommonWebViewActivity.start(this, "http://reader.example/license.html");
            } else if (v.getId() == R.id.forum_item) {
                CommonWebViewActivity.start(this, "http://forum.example/forum.html");
            }
        } else {
            if (v.getId() == R.id.about_item_declare) {
                CommonWebViewActivity.start(this, "http://portal.example/privacy.html");
            } else if (v.getId() == R.id.about_item_permit) {
                CommonWebViewActivity.start(this, "http://portal.example/agreement.html");
            } else if (v.getId() == R.id.forum_item) {
                CommonWebViewActivity.start(this, "http://forum.example/forum.html");
            }
        }

    }

    private void setupToolbar() {
        initToolbar(0, R.string.title_activity_about);
    }

    /**
     * Returns the version name from the package manager. For a null context, or when the lookup
     * throws, the stack trace is printed and the empty string is returned.
     */
    public static String getVersionName(Context ctx) {
        String res = "";

        try {
            if (ctx != null) {
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                res = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Needs the layout already set, because it looks up R.id.toolbar. A menuId or titleId of 0
     * skips that step, so setupToolbar gets a title and no menu. The navigation button finishes
     * the screen.
     */
    public Toolbar initToolbar(int menuId, int titleId) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (menuId != 0) {
            toolbar.inflateMenu(menuId);
        }
        if (titleId != 0) {
            toolbar.setTitle(titleId);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return toolbar;
    }
}
