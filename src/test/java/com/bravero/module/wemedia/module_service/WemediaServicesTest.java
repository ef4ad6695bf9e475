package com.bravero.module.wemedia.module_service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.AccountTestSupport;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaAuthorityService;
import com.bravero.service_interface.IWemediaChannelService;
import com.bravero.service_interface.IWemediaMessageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.utils.AppStartSupport;
import common.utils.model.user.WeMediaChannel;
import common.utils.prefs.AppSettings;
import driver.AppDriver;
import stubs.server.WemediaApi;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The services the other modules call: wemedia/channel, wemedia/auth, wemedia/message. */
@RunWith(RobolectricTestRunner.class)
public class WemediaServicesTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private final AppDriver driver = new AppDriver();

    private <T> List<T> collect(rx.Observable<T> observable) {
        List<T> values = new ArrayList<>();
        observable.subscribe(values::add, Throwable::printStackTrace);
        waitUntil(driver, "an answer", () -> !values.isEmpty());
        return values;
    }

    @Test
    public void subscribingTellsTheListenersAndAFailedCallAnswersFalse() throws Exception {
        signIn("10001");
        IWemediaChannelService service = Router.getService("wemedia", "channel", IWemediaChannelService.class);
        List<String> heard = new ArrayList<>();
        IWemediaChannelService.ChannelCallback listener = new IWemediaChannelService.ChannelCallback() {
            @Override
            public void onSubscriptionChanged(String userId, boolean isSubscribe) {
                heard.add("sub " + userId);
            }

            @Override
            public void onBlockChanged(String userId, boolean isBlocked) {
                heard.add("unsub " + userId);
            }
        };
        service.addListener(listener);
        assertTrue(collect(service.isSubscribed("10007,10008")).get(0));
        assertTrue(WemediaApi.following("10001").containsAll(Arrays.asList("10007", "10008")));
        assertTrue(collect(service.isBlocked("10007,10008")).get(0));
        assertFalse(collect(service.subscribe("99999")).get(0));
        service.removeListener(listener);
        assertTrue(collect(service.unsubscribe("10003")).get(0));
        assertEquals(Arrays.asList("sub 10007,10008", "unsub 10007,10008"), heard);
        assertTrue(collect(service.subscribe("10003")).get(0));
    }

    @Test
    public void theUsersOwnChannelIsKeptForTheNextStartAndAnotherIsFetched() throws Exception {
        signIn("10002");
        IWemediaChannelService service = Router.getService("wemedia", "channel", IWemediaChannelService.class);
        WeMediaChannel own = (WeMediaChannel) collect(service.setSubscribed("10002", true)).get(0);
        assertEquals("Anchor", own.getName());
        assertTrue(own.is_my());
        assertTrue(AppSettings.getPreferences().getString("wemedia_mine", "").contains("\"name\":\"Anchor\""));
        WeMediaChannel other = (WeMediaChannel) collect(service.setSubscribed("10003", false)).get(0);
        assertEquals("体育频道", other.getName());
        assertFalse(other.is_my());
    }

    @Test
    public void unreadCountIsTheServersAndNoneWhenSignedOut() throws Exception {
        IWemediaMessageService messages = Router.getService("wemedia", "message", IWemediaMessageService.class);
        signIn("10001");
        assertEquals(Integer.valueOf(1), collect(messages.getUnreadCount()).get(0));
        AccountTestSupport.signedOutWithServer();
        assertEquals(Integer.valueOf(0), collect(messages.getUnreadCount()).get(0));
    }

    @Test
    public void authorityBadgeAndLabelFollowTheAuthTypeAndAnUnknownTypeHidesThem() {
        IWemediaAuthorityService auth = Router.getService("wemedia", "auth", IWemediaAuthorityService.class);
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        auth.setAuthorityIcon(icon, 3);
        auth.setAuthorityText(label, 7);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bravero.module.wemedia.R.string.auth_type_journalist), label.getText().toString());
        auth.setAuthorityIcon(icon, 9);
        auth.setAuthorityText(label, 0);
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.GONE, label.getVisibility());
    }
}
