package com.bravero.module.wemedia;

import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.module.wemedia.components.SubscribeItem.view_object.SubscribeItemViewObject;
import com.bravero.module.wemedia.components.WeMediaMySub.view_object.WeMediaMySubViewObject;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.utils.AppStartSupport;
import common.utils.model.user.WeMediaChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The list bindings the module registers at start: a channel becomes a subscribe row or a my-subscription row. */
@RunWith(RobolectricTestRunner.class)
public class InitializerTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private static Object build(String json) {
        return ViewObjectBuilder.getInstance().build(new Gson().fromJson(json, WeMediaChannel.class),
                RuntimeEnvironment.getApplication(), ActionDispatcher.getInstance());
    }

    @Test
    public void channelWithCountsBecomesASubscribeRowWithItsArticleCountAndOtherwiseAMySubscriptionRow() {
        Object row = build("{\"c_id\":\"10003\",\"name\":\"体育频道\",\"sub_num\":\"7\",\"news_num\":\"12\",\"identify_status\":\"1\",\"isShowSubCnt\":true}");
        assertTrue(row instanceof SubscribeItemViewObject);
        assertEquals(12, ((SubscribeItemViewObject) row).articleCount);
        assertEquals(7, ((SubscribeItemViewObject) row).sub_num);
        assertTrue(build("{\"c_id\":\"10003\",\"name\":\"体育频道\",\"isShowSubCnt\":false}") instanceof WeMediaMySubViewObject);
    }
}
