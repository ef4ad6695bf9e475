/*
 * Shows a recommended-channel feed in a collection view and keeps each item's follow state and
 * follower count in step with follow events. initData reports a page stat, sets up the toolbar and
 * builds a presenter over the view and a FeedDataSource. The presenter subscribes to the event bus
 * when started and unsubscribes when stopped, and onDestroy stops it. initData relies on initViews
 * having already found the toolbar and the collection view.
 */
package com.bravero.module.wemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.components.SubscribeItem.view_object.SubscribeItemViewObject;
import com.bravero.module.wemedia.datasource.FeedDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.model.RefactorNewsItemModel;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.util.List;

public class SubscribeChannelRecommendActivity extends BaseSlidingActivity {
    private CommonCollectionView collectionView;
    private Toolbar toolbar;

    private InfoStreamContract.InfoStreamPresenter presenter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_subscribe_channel_recommend);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collectionView = (CommonCollectionView) findViewById(R.id.collection_view);
    }

    /**
     * Launches this screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SubscribeChannelRecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        StatReporter.reportSimpleActionAlt("me_rec_page");

        initToolbar();
        // Subclassed inline so the presenter itself is the event-bus subscriber. Registration
        // comes before super.start() and unregistration after super.stop(), so the presenter is
        // registered for the whole time it runs.
        presenter = new InfoStreamPresenterImpl(new InfoStreamView(collectionView), FeedDataSource.create(), null, new DefaultRefreshStrategy()) {
            @Override
            public void start() {
                QEventBus.getEventBus().register(this);
                super.start();
            }

            @Override
            public void stop() {
                super.stop();
                QEventBus.getEventBus().unregister(this);
            }

            // For each subscribe item whose c_id equals event.id as a string, sets the follow flag
            // and adjusts the count. Following at 5 gives 6; unfollowing at 0 stays 0, since the
            // count is never taken below zero. The item is then rebuilt from the updated model and
            // replaced in place; other view object types are skipped.
            public void onEventMainThread(SubscriptionEvents.FollowEvent event) {
                List<ViewObject> viewObjects = view.getViewObjects();
                for (int i = 0; i < viewObjects.size(); i++) {
                    if (viewObjects.get(i) instanceof SubscribeItemViewObject) {
                        SubscribeItemViewObject subscribeItemViewObject = (SubscribeItemViewObject) viewObjects.get(i);
                        RefactorNewsItemModel itemModel = (RefactorNewsItemModel) subscribeItemViewObject.getData();
                        if (itemModel.getData().getC_id().equals(String.valueOf(event.id))) {
                            RefactorNewsItemModel.NewsItemInfoModel mNewsItemInfoModel = itemModel.getData();
                            mNewsItemInfoModel.setIs_sub(event.sub);
                            if (event.sub) {
                                mNewsItemInfoModel.setSub_num(mNewsItemInfoModel.getSub_num() + 1);
                            } else {
                                if (mNewsItemInfoModel.getSub_num() > 0) {
                                    mNewsItemInfoModel.setSub_num(mNewsItemInfoModel.getSub_num() - 1);
                                }
                            }
                            subscribeItemViewObject.replaceBy(ViewObjectBuilder.getInstance().build(itemModel, view.getContext(), actionRegistry));
                        }
                    }
                }
            }
        };
        presenter.start();
    }

    private void initToolbar() {
        toolbar.setTitle(R.string.wemedia_channel_recommend);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in initData, so the null check covers a destroy before that
        // ran; stop also unregisters it from the event bus.
        if (presenter != null) {
            presenter.stop();
        }
    }
}
