package common.utils.uri_handler;

import android.app.Application;
import android.support.v4.util.Pair;

import common.utils.AppStartSupport;
import common.utils.uri_handler.result.ResultType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** btime:// links reach the handler the *btime_uri_handler.xml assets name for their path. */
@RunWith(RobolectricTestRunner.class)
public class UriRouterTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void btimeLinkReachesItsHandlerAndAnswersTheCallback() {
        Pair<ResultType, Object> result = UriRouter.getInstance()
                .handleUri(app, "btime://v1/Get/Network_Status?callback=page.onNet").toBlocking().first();

        assertEquals(ResultType.callback, result.first);
        assertTrue((String) result.second, ((String) result.second).startsWith("javascript:page.onNet("));
    }

    @Test
    public void unknownPathGivesNoResultAndUnknownSchemeIsRefused() {
        assertNull(UriRouter.getInstance().handleUri(app, "btime://v1/goto/nowhere").toBlocking().first());
        assertEquals(ResultType.unSupportSchemes,
                UriRouter.getInstance().handleUri(app, "ftp://v1/get/location").toBlocking().first().first);
    }
}
