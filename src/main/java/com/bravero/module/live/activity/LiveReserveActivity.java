/*
 * Shows the live-booking feed. initContent builds the toolbar and an info-stream presenter over a
 * channel feed found or created by ChannelManager. onAfterInit starts that presenter.
 */
package com.bravero.module.live.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.live.R;

import common.utils.channel.ChannelManager;
import common.utils.common_collection_view.CommonCollectionView;
import common.utils.stream.InfoStreamView;
import common.utils.stream.merge.NewsGroupMerger;
import common.utils.feed.source.ChannelFeedDataSource;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

public class LiveReserveActivity extends BaseSlidingActivity {
    private InfoStreamContract.InfoStreamPresenter streamController;
    private CommonCollectionView collectionView;

    /**
     * Relies on initContent having created streamController first; starting it any earlier would
     * dereference null.
     */
    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        streamController.start();
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_live_reserve);
        collectionView = (CommonCollectionView) findViewById(R.id.collection_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.book_live);
        toolbar.setNavigationOnClickListener(LiveReserveBackClickListener.create(this));

        // The presenter gets the collection view, the channel's feed source, null for its third
        // argument and a NewsGroupMerger. The anonymous subclass's loadData only delegates to
        // super.
        streamController = new InfoStreamPresenterImpl(new InfoStreamView(collectionView), ChannelFeedDataSource.forChannel(ChannelManager
                .findOrCreateChannel("book_zb", "3", "1")), null, new NewsGroupMerger()) {
            @Override
            public void loadData(boolean pullToRefresh) {
                super.loadData(pullToRefresh);
            }
        };

    }

    void onBackClick(View view) {
        finish();
    }
}
