/*
 * Shows the readers of the user whose uid arrives as an intent extra, loading them through
 * RelationDataSource into an InfoStreamPresenterImpl. On start the presenter registers a click
 * action and joins QEventBus, and on stop it leaves the bus; onDestroy calls stop. Tapping an item
 * reports a stat and sends the item's open_url to UriRouter. A FollowEvent updates the subscribed
 * flag and count of each matching item and rebuilds that item's view object.
 */
package com.bravero.module.wemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.info_stream_architecture.InfoStreamContract.InfoStreamPresenter;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.components.SubscribeItem.view_object.SubscribeItemViewObject;
import com.bravero.module.wemedia.datasource.RelationDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents.FollowEvent;
import common.utils.model.RefactorNewsItemModel;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.uri_handler.UriRouter;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.util.List;

public class WeMediaMyReadersActivity extends BaseSlidingActivity {
    private Toolbar toolbar;
    private CommonCollectionView collectionView;

    private InfoStreamPresenter streamPresenter;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, WeMediaMyReadersActivity.class);
        // Stored under "uid" and read back in initPage, where it is null if the page was started
        // without it.
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_reader);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collectionView =  (CommonCollectionView) findViewById(R.id.collection_view);
    }

    @Override
    protected void initPage() {
        super.initPage();
        // A page-view stat is reported once each time initPage runs.
        StatReporter.reportSimpleActionAlt("me_fan_page");
        setupToolbar();

        String uid = getIntent().getStringExtra("uid");
        streamPresenter = new InfoStreamPresenterImpl(
                new InfoStreamView(this.collectionView),
                RelationDataSource.create(uid),
                null,
                new DefaultRefreshStrategy()
        ){
            @Override
            public void start() {
                registerAction(R.id.vo_action_id_click, RefactorNewsItemModel.class, this::onItemClick);
                // Registering the presenter itself lets onEventMainThread receive FollowEvent.
                // Without the matching unregister in stop, the bus would keep this presenter after
                // the page is destroyed.
                QEventBus.getEventBus().register(this);
                view.setSelection(R.layout.common_nodata_layout_fans);
                super.start();
            }

            @Override
            public void stop(){
                super.stop();
                QEventBus.getEventBus().unregister(this);
            }

            void onItemClick(Context context, int actionId, RefactorNewsItemModel data, ViewObject<?> vo) {
                // Taps on items without a model, without inner data, or without a view object are
                // ignored, and no stat is reported for them.
                if(data==null || data.getData()==null || vo == null){
                    return;
                }
                StatReporter.reportActionWithField("me_fan_page", "cell", "1");

                // The router's result is passed to an empty handler and errors are only printed,
                // so the tap itself has no further effect on this list.
                UriRouter.getInstance()
                        .handleUri(context, data.getOpen_url())
                        .subscribe(this::toViewObjectPair, Throwable::printStackTrace);
            }

            void toViewObjectPair(Pair it) {
            }

            public void onEventMainThread(FollowEvent event){
                List<ViewObject> vos = view.getViewObjects();
                for(int i=0;i<vos.size();i++){
                    // Every list entry is cast to SubscribeItemViewObject, so the list must hold
                    // only those entries.
                    SubscribeItemViewObject vo = (SubscribeItemViewObject) vos.get(i);
                    RefactorNewsItemModel userModel = (RefactorNewsItemModel) vo.getData();
                    // Matches when the channel id string equals event.id in text form, and every
                    // matching entry is updated, not only the first. For example, with sub_num 5 a
                    // follow gives 6, while an unfollow at 0 leaves 0.
                    if(userModel.getData().getC_id().equals(String.valueOf(event.id))){
                        RefactorNewsItemModel.NewsItemInfoModel data = userModel.getData();
                        data.setIs_sub(event.sub);
                        if (event.sub) {
                            data.setSub_num(data.getSub_num() + 1);
                        }else if (data.getSub_num() > 0){
                            data.setSub_num(data.getSub_num() - 1);
                        }

                        // The rebuilt view object reuses actionRegistry, so the click action keeps
                        // working on the replaced item.
                        vo.replaceBy(
                                ViewObjectBuilder.getInstance().build(userModel, view.getContext(), actionRegistry));
                    }
                }
            }
        };
        streamPresenter.start();
    }

    private void setupToolbar(){
        toolbar.setTitle(R.string.reader_area);
        setSupportActionBar(toolbar);
        //返回事件
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    void onNavigationClick(View v) {
        onBackPressed();
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (streamPresenter != null) {
            streamPresenter.stop();
        }
    }
}
