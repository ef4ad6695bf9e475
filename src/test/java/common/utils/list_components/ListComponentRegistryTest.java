package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.google.gson.Gson;

import common.utils.AppStartSupport;
import common.utils.list_components.components_pro.BannerImageView.view_object.BannerImageViewObject;
import common.utils.list_components.components_pro.GroupDividerLineView.view_object.GroupDividerLineViewObject;
import common.utils.list_components.components_pro.NewsGroup.view_object.NewsGroupViewObject;
import common.utils.list_components.components_pro.NormalNewsNoneImageView.view_object.NormalNewsNoneImageViewObject;
import common.utils.list_components.components_pro.UnsubscribedChannelGroup.view_object.UnsubscribedChannelGroupViewObject;
import common.utils.list_components.components_pro.UnsubscribedChannelView.view_object.UnsubscribedChannelViewObject;
import common.utils.model.Channel;
import common.utils.model.RefactorNewsItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * An item type maps to its view object through the registrations every list shares.
 */
@RunWith(RobolectricTestRunner.class)
public class ListComponentRegistryTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private final Gson gson = new Gson();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ListComponentRegistry.registerAll();
    }

    private ViewObject build(ViewObjectBuilder builder, String json, Class<?> modelClass) {
        return builder.build(gson.fromJson(json, modelClass), context, ActionDispatcher.getInstance());
    }

    @Test
    public void newsModuleAndChannelKindPickTheirRows() {
        ViewObjectBuilder shared = ViewObjectBuilder.getInstance();
        assertTrue(build(shared, "{\"gid\":\"a\",\"module\":2,\"data\":{\"title\":\"A\"}}", RefactorNewsItemModel.class) instanceof NormalNewsNoneImageViewObject);
        assertTrue(build(shared, "{\"gid\":\"b\",\"module\":6,\"data\":{\"title\":\"B\"}}", RefactorNewsItemModel.class) instanceof BannerImageViewObject);
        assertNull(build(shared, "{\"gid\":\"c\",\"module\":99,\"data\":{}}", RefactorNewsItemModel.class));

        // A news group (module 7) lists its rows: divider, itself as header, its news, divider.
        ViewObject group = build(shared, "{\"gid\":\"g\",\"module\":7,\"data\":{\"title\":\"组\",\"news\":["
                + "{\"gid\":\"g1\",\"module\":2,\"data\":{\"title\":\"G1\"}},{\"gid\":\"g2\",\"module\":2,\"data\":{\"title\":\"G2\"}}]}}", RefactorNewsItemModel.class);
        NewsGroupViewObject newsGroup = (NewsGroupViewObject) group;
        assertEquals(5, newsGroup.getViewObjectCount());
        assertTrue(newsGroup.getViewObject(0) instanceof GroupDividerLineViewObject);
        assertSame(newsGroup, newsGroup.getViewObject(1));
        assertTrue(newsGroup.getViewObject(2) instanceof NormalNewsNoneImageViewObject);
        assertSame(newsGroup, newsGroup.getViewObject(2).getParent());
        assertEquals(2, newsGroup.coreViewCount);

        assertTrue(build(shared, "{\"cid\":\"tech\",\"cname\":\"科技\"}", Channel.class) instanceof UnsubscribedChannelViewObject);
        assertTrue(build(shared, "{\"cid\":\"north\",\"isSub\":true,\"sub\":[{\"cid\":\"bj\"}]}", Channel.class) instanceof UnsubscribedChannelGroupViewObject);
    }

    @Test
    public void aPresentersOwnCreatorGoesFirstAndTheSharedOnesStillServe() {
        ViewObjectBuilder own = new ViewObjectBuilder();
        own.register(RefactorNewsItemModel.class, RefactorNewsItemModel::getModule, 2,
                (model, ctx, provider) -> new BannerImageViewObject(ctx, model, provider));
        assertTrue(build(own, "{\"gid\":\"a\",\"module\":2,\"data\":{}}", RefactorNewsItemModel.class) instanceof BannerImageViewObject);
        assertTrue(build(own, "{\"gid\":\"a\",\"module\":6,\"data\":{}}", RefactorNewsItemModel.class) instanceof BannerImageViewObject);
        assertTrue(build(own, "{\"cid\":\"tech\"}", Channel.class) instanceof UnsubscribedChannelViewObject);
    }
}
