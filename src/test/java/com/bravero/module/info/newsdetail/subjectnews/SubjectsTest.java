package com.bravero.module.info.newsdetail.subjectnews;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.R;
import com.bravero.module.info.newsdetail.NewsDetailActivity;
import com.bravero.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.model.NewsItemModel;
import common.utils.model.RefactorNewsItemModel;
import common.utils.uri_handler.UriRouter;
import driver.AppDriver;

import static com.bravero.module.info.InfoTestSupport.openLink;
import static com.bravero.module.info.InfoTestSupport.openRoute;
import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Special subjects: the subject as a stream with its column groups, a column's news paged, the legacy subject page. */
@RunWith(RobolectricTestRunner.class)
public class SubjectsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server();
    }

    private static List<String> gids(CommonCollectionView list) {
        List<String> gids = new ArrayList<>();
        for (ViewObject item : list.getAdapter().getItems()) {
            if (item.getData() instanceof RefactorNewsItemModel) gids.add(((RefactorNewsItemModel) item.getData()).getGid());
        }
        return gids;
    }

    @Test
    public void subjectLinkShowsItsGroupsAndShares() {
        openLink(driver, "btime://btime.com/goto/subject_list?gid=s1");
        SpecialSubjectListActivity activity = (SpecialSubjectListActivity) driver.current();
        CommonCollectionView list = (CommonCollectionView) activity.findViewById(R.id.collection_view);
        waitUntil(driver, "the subject", () -> gids(list).containsAll(Arrays.asList("s1", "n1", "t1", "v2001", "n4")));
        activity.onMenuItemClick(((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_more));
        driver.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreOfAColumnPagesTenAtATime() throws Exception {
        openLink(driver, "btime://btime.com/goto/more_subject?column_id=col1&title="
                + URLEncoder.encode("绿道建设", "UTF-8"));
        MoreSubjectActivity activity = (MoreSubjectActivity) driver.current();
        CommonCollectionView list = (CommonCollectionView) activity.findViewById(R.id.collection_view);
        waitUntil(driver, "the first page", () -> gids(list).size() == 10);
        Field field = CommonCollectionView.class.getDeclaredField("onLoadMoreListener");
        field.setAccessible(true);
        ((CommonCollectionView.OnLoadMoreListener) field.get(list)).onLoadMoreAtBottom(10, 10);
        waitUntil(driver, "the second page", () -> gids(list).size() == 11);
        assertEquals("n13", gids(list).get(10));
    }

    @Test
    public void legacySubjectPageListsItsColumnsAndOpensANews() {
        Bundle bundle = new Bundle();
        bundle.putString("nid", "n1");
        openRoute(driver, "info", "subject_list", bundle);
        SubjectListActivity activity = (SubjectListActivity) driver.current();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.subject_list_recyleview);
        waitUntil(driver, "the subject", () -> rows.getAdapter().getItemCount() == 7);
        List items = ((SubjectListAdapter) rows.getAdapter()).getItems();
        assertEquals("建设进展", items.get(1));
        assertEquals("n3", ((NewsItemModel) items.get(3)).getNid());
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, 4000);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        driver.settle();
        assertTrue(driver.current() instanceof NewsDetailActivity);
        assertEquals("n3", driver.current().getIntent().getStringExtra("GID"));
    }
}
