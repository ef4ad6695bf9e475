/*
 * Shows the news list of one subject, whose id comes from the "nid" intent extra, under a fixed
 * subject title. createStream builds a NewsInfoDataSource and passes it to
 * SpecialSubjectListStreamPresenter both as the stream source and as a separate argument, together
 * with the id and this activity as context. The menu tap does not share directly. It posts a
 * NidEvent with the id on QEventBus, and the presenter, subscribed while started, answers it by
 * showing the share dialog.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.bravero.annotation.RouterExport;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.module.info.ModuleResources;
import com.bravero.module.info.datasource.NewsInfoDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.stream.InfoStreamView;
import common.utils.stream.merge.KeepCurrentMerger;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

@RouterExport
public class SpecialSubjectListActivity extends BaseSlidingActivity {

    Toolbar toolbar;
    CommonCollectionView collectionView;
    private InfoStreamContract.InfoStreamPresenter streamPresenter;
    private String subjectId;


    @Override
    protected void initViews() {
        setContentView(ModuleResources.layout.activity_subscribe_channel_recommend);
        toolbar = (Toolbar) findViewById(ModuleResources.id.toolbar);
        collectionView = (CommonCollectionView) findViewById(ModuleResources.id.collection_view);
        readIntent();
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        initToolbar();
        // Uses the subjectId read in initViews, so a missing extra gives a null id here.
        streamPresenter = createStream(this, subjectId, new InfoStreamView(collectionView));
        streamPresenter.start();
    }



    private static InfoStreamContract.InfoStreamPresenter createStream(Context context, String nid, InfoStreamContract.InfoStreamView view){
        NewsInfoDataSource dataSource = NewsInfoDataSource.create(nid);
        // The same dataSource is passed twice: once as the stream source, and once so the
        // presenter can read the news info and share URL for the share dialog. KeepCurrentMerger
        // fills the refresh strategy slot, and this activity becomes the presenter's context.
        return new SpecialSubjectListStreamPresenter(view, dataSource, null, new KeepCurrentMerger(), nid, dataSource,
                context);
    }




    private void initToolbar() {
        toolbar.setTitle(ModuleResources.string.subject);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.inflateMenu(ModuleResources.menu.menu_news_detail_more);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }


    void onBackClick(View view) {
        onBackPressed();
    }

    boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == ModuleResources.id.menu_more) {
            // Only a started presenter with the same subjectId acts on this event; if none is
            // subscribed, the tap has no effect.
            QEventBus.getEventBus().post(new NewsEvents.NidEvent(subjectId));
        }
        // False is returned for every item, so the click is reported as not consumed.
        return false;
    }


    private void readIntent() {
        if (getIntent() != null) {
            subjectId = getIntent().getStringExtra("nid");
        } else {
            // Without an intent the screen closes and subjectId stays null.
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streamPresenter != null) {
            // Stopping also unsubscribes the presenter from QEventBus, which ends its share
            // handling.
            streamPresenter.stop();
        }
    }
}
