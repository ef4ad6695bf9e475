package common.utils.net;

import common.utils.eventbus.CommonEvents;
import common.utils.eventbus.QEventBus;
import common.utils.model.ModelBase;
import common.utils.model.news.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** Every API type reaches the server the setting newsapp.server names. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ApiClientFactoryTest {

    @Test
    public void apiReachesTheServerOfTheSetting() throws Exception {
        StandInServer.startDefault();
        URI server = URI.create(StandInServer.url());
        for (int type = 1; type <= 11; type++) {
            assertEquals(StandInServer.url() + "/", ApiClientFactory.getBaseUrl(type));
        }

        ModelBase<Config> reply = ApiClientFactory.getApiService().getConfig().toBlocking().first();

        assertEquals(0, reply.getErrno());
        // the server names its chat socket after the same setting
        assertEquals("ws://" + server.getHost() + ":" + (server.getPort() + 1), reply.getData().getWs_url());
    }

    @Test
    public void inDebugModeTheSelectedDomainTableRedirectsBaseUrlsAndKeepsTheHost() throws Exception {
        StandInServer.startDefault();
        DomainConfigManager domains = DomainConfigManager.getInstance();
        domains.fetchConfig();
        domains.setSelectedKey("lan");
        QEventBus.getEventBus().postSticky(new CommonEvents.DebugModeEvent());
        try {
            // the server's table maps localhost onto 127.0.0.1: the same machine under another name
            assertEquals(StandInServer.url().replace("localhost", "127.0.0.1") + "/", ApiClientFactory.getBaseUrl(2));
            assertEquals("localhost", ApiClientFactory.getResolvedHost(2));
        } finally {
            QEventBus.getEventBus().removeStickyEvent(CommonEvents.DebugModeEvent.class);
            domains.setSelectedKey("");
        }
        assertEquals(StandInServer.url() + "/", ApiClientFactory.getBaseUrl(2));
    }
}
