package common.utils.net;

import common.utils.eventbus.CommonEvents;
import common.utils.eventbus.QEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** In debug mode the domain table picked in the settings redirects the API base URLs. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ApiClientFactoryTest {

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
