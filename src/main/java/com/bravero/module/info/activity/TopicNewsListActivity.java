/*
 * Shows a topic's news list whose toolbar starts see-through over the header image and fades in as
 * the user scrolls. An InfoStreamPresenterImpl is wired to a data source for the "moduleId" extra,
 * a header built from the "album_pic" extra, a default refresh strategy and a binder for
 * NewsItemModel rows. The presenter starts in onCreateContent and stops in onDestroy. A scroll
 * listener keeps a running offset that drives the toolbar and divider alpha and picks the back
 * icon.
 */
package com.bravero.module.info.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravero.annotation.RouterExport;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.info.R;
import com.bravero.module.info.datasource.TopicNewsListDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.model.NewsItemModel;
import common.utils.stream.InfoStreamView;
import common.utils.stream.header.HeaderProviderFactory;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

@RouterExport
public class TopicNewsListActivity extends BaseSlidingActivity {

    private CommonCollectionView listView;
    private InfoStreamContract.InfoStreamPresenter presenter;
    private Toolbar toolbar;
    /**
     * Running total of vertical scroll deltas since the screen was created, and the toolbar fade
     * depends only on this value.
     */
    private int scrollOffset = 0;
    private View dividerView;

    @Override
    protected void onCreateContent() {
        setContentView(R.layout.activity_topic_news_list);
        listView = (CommonCollectionView) findViewById(R.id.view_wrapper);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dividerView = findViewById(R.id.common_divider_line);

        String moduleId = getIntent().getStringExtra("moduleId");
        String picUrl = getIntent().getStringExtra("album_pic");

        presenter = createPresenter(this, moduleId, picUrl, new InfoStreamView(listView));
        // The presenter is started before the toolbar and the scroll listener are set up.
        presenter.start();

        initToolbar();
        setupScrollListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped after super.onDestroy, and created again only when a new
        // activity is created.
        presenter.stop();
    }

    private static InfoStreamContract.InfoStreamPresenter createPresenter(Context context, String moduleId, String picUrl, InfoStreamContract.InfoStreamView view) {
        // The data source is keyed by moduleId, and the header provider gets the picture URL;
        // NewsItemModel items are shown with the NormalNewsBinder instance.
        InfoStreamPresenterImpl presenter = new InfoStreamPresenterImpl(view, TopicNewsListDataSource.create(moduleId), HeaderProviderFactory.create(context, picUrl), new DefaultRefreshStrategy());
        presenter.registerViewObjectCreator(NewsItemModel.class, NormalNewsBinder.getInstance());
        return presenter;
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_white_back);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
    }

    void onBackClick(View view) {
        // The toolbar arrow goes through onBackPressed, so it acts the same as the system back
        // key.
        onBackPressed();
    }

    // Fades in the toolbar and divider over the first 300px of scrolling and
    // switches to the dark back icon once they are at least half opaque.
    private void setupScrollListener() {
        listView.addOnScrollListener(new CommonCollectionView.OnScrollListener() {
            @Override
            public void onScrolled(View recyclerView, int dx, int dy) {
                // Deltas are added with their sign, so scrolling down 150px and then up 50px
                // leaves the offset at 100.
                scrollOffset += dy;
                // p is the offset divided by 300 and capped at 1 only from above, so an offset of
                // 150 gives p = 0.5 and 150 / 300 * 255 = 127.5, truncated to 127.
                float p = (float) (scrollOffset * 1.0 / 300);
                if (p > 1) {
                    p = 1;
                }
                int alphaN = (int) (p * 255);

                int newColor = Color.argb(alphaN, 247, 249, 250);
                int dividerColor = Color.argb(alphaN, 225, 225, 225);

                toolbar.setBackgroundColor(newColor);
                dividerView.setBackgroundColor(dividerColor);

                // An offset of 150 gives alpha 127 and keeps the white icon, while 151 gives
                // 0.5033 * 255 = 128.35, truncated to 128, which switches to the dark icon. The
                // icon is set again on every scroll event.
                if (alphaN >= 128) {
                    toolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
                } else {
                    toolbar.setNavigationIcon(R.drawable.ic_actionbar_white_back);
                }
            }
        });
    }
}
