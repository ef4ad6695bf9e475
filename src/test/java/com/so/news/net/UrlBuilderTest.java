package com.so.news.net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import com.so.news.activity.MainActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    private final String setting = System.getProperty(UrlBuilder.SERVER_SETTING);

    @After
    public void restore() {
        if (setting == null) {
            System.clearProperty(UrlBuilder.SERVER_SETTING);
        } else {
            System.setProperty(UrlBuilder.SERVER_SETTING, setting);
        }
    }

    @Test
    public void everyHostOfTheAppGoesToTheServerTheSettingNames() {
        System.setProperty(UrlBuilder.SERVER_SETTING, "http://localhost:9");
        assertEquals("http://localhost:9/sonews/index.php?a=youlike&c=",
                UrlBuilder.toServer("http://mtjapi.news.haosou.com/index.php?a=youlike&c="));
        assertEquals("http://localhost:9/sonews/api/app_cover1.api",
                UrlBuilder.toServer("https://api.news.example:8443/api/app_cover1.api"));
        assertEquals("http://localhost:9/sonews/img/1x1/000000.png",
                UrlBuilder.toServer("http://localhost:9/sonews/img/1x1/000000.png"));
    }

    @Test
    public void aRefusedOrMissingEndpointReadsAsNull() throws Exception {
        MainActivityTest.freshDevice();
        assertNull(HttpHelper.get(URI.create("http://mtjapi.news.haosou.com/no-such-endpoint")));
        assertNull(HttpHelper.getBytes("http://news.example/sonews-missing.png"));
        assertTrue(HttpHelper.get(UrlBuilder.channelUrl(null)).startsWith("["));
    }
}
