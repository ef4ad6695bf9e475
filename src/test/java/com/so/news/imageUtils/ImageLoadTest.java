package com.so.news.imageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.so.news.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {

    @Test
    public void aPictureReachesOnlyTheRowStillShowingItsAddressAndIsStored() throws Exception {
        Context context = MainActivityTest.freshDevice();
        AppDriver driver = new AppDriver();
        String url = "http://img.news.example/img/40x20/3366cc.png";
        ImageView row = new ImageView(context);
        row.setTag(url);
        ImageView recycled = new ImageView(context);
        recycled.setTag("http://img.news.example/img/10x10/cc6633.png");

        ImageLoad.getInstence().loadBitmap(context, url, new ImageCallback(row), 0, true);
        ImageLoad.getInstence().loadBitmap(context, url, new ImageCallback(recycled), 0, true);
        for (int waited = 0; waited < 30000 && row.getDrawable() == null; waited += 100) {
            driver.waitFor(100);
        }

        Bitmap shown = ((BitmapDrawable) row.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertNull(recycled.getDrawable());
        assertTrue(ImageToSdcard.isExist(url));
        assertNotNull(ImageLoad.getInstence().getBitmapFromCache(url + "0"));

        // with loading off, a picture never stored stays away
        ImageView offline = new ImageView(context);
        ImageLoad.getInstence().loadBitmap(context, "http://img.news.example/img/8x8/339966.png",
                new ImageCallback(offline), 0, false);
        driver.waitFor(500);
        assertNull(offline.getDrawable());
    }
}
