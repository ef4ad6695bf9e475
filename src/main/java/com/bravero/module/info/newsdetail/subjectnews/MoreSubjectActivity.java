/*
 * Shows one special column's news stream, titled from the intent, with a toolbar menu that opens a
 * share dialog for the column. initViews binds the views and reads the column id and title from
 * the intent. loadContent then builds the presenter through createStream, which stores a new data
 * source in the static subjectData, and copies that source into screenSubjectData before starting
 * the stream. The share handler reads the column's special item from that copy, and onDestroy
 * stops the presenter.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.bravero.account.user.ShareInfo;
import com.bravero.annotation.RouterExport;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.module.info.ModuleResources;
import com.bravero.module.info.datasource.SpecialColumnDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.model.Share_info;
import common.utils.model.SpecialNewsItemModel;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.widget.share.ShareMenu;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

@RouterExport
public class MoreSubjectActivity extends BaseSlidingActivity {

    Toolbar toolbar;
    CommonCollectionView collectionView;
    String title;
    private String columnId;

    private InfoStreamContract.InfoStreamPresenter streamPresenter;
    // Static so the share menu can reach the data source created in createStream
    static SpecialColumnDataSource subjectData;
    // The data source built for this screen, kept so the share menu reads this screen's subject
    private SpecialColumnDataSource screenSubjectData;

    @Override
    protected void initViews() {
        setContentView(ModuleResources.layout.activity_moresubject);
        toolbar = (Toolbar) findViewById(ModuleResources.id.toolbar);
        collectionView = (CommonCollectionView) findViewById(ModuleResources.id.collection_view);
        // Fills columnId and title, which loadContent later passes to the stream and the toolbar.
        readIntent();
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        initToolbar();
        // Reassigns the static subjectData as a side effect; this screen keeps its own copy for the
        // share menu.
        streamPresenter = createStream(this, columnId, new InfoStreamView(collectionView));
        // The copy is taken straight after createStream, so a later call from elsewhere that
        // replaces the static cannot change what this screen shares.
        screenSubjectData = subjectData;
        streamPresenter.start();
    }

    private void initToolbar(){
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // passing null to setTitle.
        toolbar.setTitle(""+title);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.inflateMenu(ModuleResources.menu.menu_news_detail_more);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == ModuleResources.id.menu_more) {
            // Sharing needs the special item loaded by the data source and its share info; before
            // loading, or without share info, the tap does nothing.
            if(screenSubjectData!=null&&screenSubjectData.getSpecialItem()!=null){
                SpecialNewsItemModel specialNewsItemModel = screenSubjectData.getSpecialItem();
                Share_info shareInfo = specialNewsItemModel.getShare_info();
                if(shareInfo!=null){
                    ShareInfo share = new ShareInfo(shareInfo.getUrl(), null, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getImage(), null, 1);
                    new ShareMenu.Builder(this, share).build().showDialog();
                }
            }
        }
        // Returns false for every item, menu_more included, so the click is reported as not
        // consumed.
        return false;
    }

    /**
     * Each call builds a new data source for columnId and overwrites the static subjectData, so
     * the field holds the source from the latest call by any caller; the presenter gets no header
     * provider.
     */
    public static InfoStreamContract.InfoStreamPresenter createStream(Context context,String columnId, InfoStreamContract.InfoStreamView view){
        subjectData = SpecialColumnDataSource.create(columnId);
        return new MoreSubjectStreamPresenter(view, subjectData, null, new DefaultRefreshStrategy());
    }

    private void readIntent() {
        if (getIntent() != null) {
            columnId = getIntent().getStringExtra("column_id");
            title = getIntent().getStringExtra("title");
        } else {
            // Without an intent the screen closes, leaving columnId and title null.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (streamPresenter != null) {
            // The presenter exists only once loadContent has run, so the null check covers a
            // screen closed earlier.
            streamPresenter.stop();
        }
    }
}
