package com.bravero.common_recyclerview_adapter.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.ViewObjectRecyclerAdapter;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.google.gson.Gson;

import common.utils.AppStartSupport;
import common.utils.grouping.ItemGroup;
import common.utils.list_components.ListComponentRegistry;
import common.utils.list_components.components_pro.NewsGroup.factory.NewsGroupFactory;
import common.utils.list_components.components_pro.NewsGroup.view_object.NewsGroupViewObject;
import common.utils.list_components.components_pro.UnsubscribedChannelGroup.view_object.UnsubscribedChannelGroupViewObject;
import common.utils.model.Channel;
import common.utils.model.RefactorNewsItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * A group shows as its child rows, and a change to the group shows once it is notified.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewObjectGroupTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private final Gson gson = new Gson();
    private Context context;
    private ViewObjectRecyclerAdapter adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ListComponentRegistry.registerAll();
        adapter = new ViewObjectRecyclerAdapter(new RecyclerView(context));
    }

    private ViewObject build(String json, Class<?> modelClass) {
        return ViewObjectBuilder.getInstance().build(gson.fromJson(json, modelClass), context, ActionDispatcher.getInstance());
    }

    private List<Object> rowData() {
        List<Object> data = new ArrayList<>();
        for (ViewObject row : adapter.getItems()) {
            data.add(row.getData() instanceof Channel ? ((Channel) row.getData()).getCid()
                    : row.getData() instanceof RefactorNewsItemModel ? ((RefactorNewsItemModel) row.getData()).getGid() : null);
        }
        return data;
    }

    @Test
    public void aChannelGroupExpandsAndCollapsesInPlace() {
        UnsubscribedChannelGroupViewObject group = (UnsubscribedChannelGroupViewObject) build(
                "{\"cid\":\"north\",\"isSub\":true,\"sub\":[{\"cid\":\"bj\"},{\"cid\":\"tj\"}]}", Channel.class);
        adapter.setItems(Arrays.asList(group, build("{\"cid\":\"sh\"}", Channel.class)), true);
        assertEquals(Arrays.asList("north", "sh"), rowData());

        group.setExpand(true);
        group.notifyChanged();
        assertEquals(Arrays.asList("north", "bj", "tj", "sh"), rowData());

        group.setExpand(false);
        group.notifyChanged();
        assertEquals(Arrays.asList("north", "sh"), rowData());
    }

    @Test
    public void newsGroupRowsFollowRemovalAndReplacement() {
        NewsGroupViewObject group = (NewsGroupViewObject) build("{\"gid\":\"g\",\"module\":7,\"data\":{\"title\":\"组\",\"news\":["
                + "{\"gid\":\"a\",\"module\":2,\"data\":{}},{\"gid\":\"b\",\"module\":2,\"data\":{}}]}}", RefactorNewsItemModel.class);
        adapter.setItems(Arrays.asList(group, build("{\"gid\":\"z\",\"module\":2,\"data\":{}}", RefactorNewsItemModel.class)), true);
        assertEquals(Arrays.asList(null, "g", "a", "b", null, "z"), rowData());

        ViewObject first = adapter.getItem2(2);
        ViewObject fresh = build("{\"gid\":\"a2\",\"module\":2,\"data\":{}}", RefactorNewsItemModel.class);
        first.replaceBy(fresh);
        group.notifyChanged();
        assertEquals(Arrays.asList(null, "g", "a2", "b", null, "z"), rowData());
        assertSame(group, fresh.getParent());

        group.removeDataViewObject(fresh);
        group.notifyChanged();
        assertEquals(Arrays.asList(null, "g", "b", null, "z"), rowData());

        ViewObject last = adapter.getItem2(2);
        group.removeDataViewObject(last);
        group.notifyChanged();
        assertEquals(Arrays.asList("z"), rowData());
    }

    @Test
    public void aGroupWithoutHeaderRowDropsARemovedRow() {
        ItemGroup items = new ItemGroup("", false, true);
        items.items.add(gson.fromJson("{\"gid\":\"a\",\"module\":2,\"data\":{}}", RefactorNewsItemModel.class));
        items.items.add(gson.fromJson("{\"gid\":\"b\",\"module\":2,\"data\":{}}", RefactorNewsItemModel.class));
        NewsGroupViewObject group = (NewsGroupViewObject) NewsGroupFactory.createNewsGroup(items, context, ActionDispatcher.getInstance());
        adapter.setItems(Arrays.asList(group, build("{\"gid\":\"z\",\"module\":2,\"data\":{}}", RefactorNewsItemModel.class)), true);
        assertEquals(Arrays.asList("a", "b", "z"), rowData());

        group.removeDataViewObject(adapter.getItem2(0));
        group.notifyChanged();
        assertEquals(Arrays.asList("b", "z"), rowData());
    }
}
