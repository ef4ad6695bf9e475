package com.bravero.module.wemedia.wemedia_material;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bravero.module.wemedia.R;

import common.utils.model.LiveChannelStreams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import driver.AppDriver;
import stubs.server.WemediaApi;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.inRow;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My materials: pictures and videos; a picked picture is uploaded and deleted, a failed video re-transcoded, a video played. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WeMediaMaterialActivityTest {
    private final AppDriver driver = new AppDriver();

    /** The gallery: answers a picked item's file path, as MediaStore does. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String picture(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31);
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void pickedPictureIsUploadedListedAndDeleted() throws Exception {
        signIn("10002");
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.path = picture("街景.jpg", 600_000);
        driver.open(new Intent(RuntimeEnvironment.getApplication(), WeMediaMaterialActivity.class));
        waitUntil(driver, "the pictures", () -> driver.find("发布会现场.jpg") != null);

        driver.tap("menu_add_material");
        driver.tap("上传图片");
        ShadowActivity.IntentForResult pick = shadowOf(driver.current()).getNextStartedActivityForResult();
        shadowOf(driver.current()).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitUntil(driver, "the uploaded picture", () -> driver.find("街景.jpg") != null);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(WemediaApi.materialTitles("10002").contains("街景.jpg"));

        inRow(driver, "街景.jpg", R.id.delete).performClick();
        driver.settle();
        driver.tap("删除");
        waitUntil(driver, "the deletion", () -> driver.find("街景.jpg") == null);
        assertFalse(WemediaApi.materialTitles("10002").contains("街景.jpg"));
    }

    @Test
    public void videoUploadPicksFromTheVideos() throws Exception {
        signIn("10002");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), WeMediaMaterialActivity.class));
        driver.tap("menu_add_material");
        driver.tap("上传视频");
        Intent pick = shadowOf(driver.current()).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void failedVideoIsTranscodedAgainAndAPlayableOneOpensThePlayer() throws Exception {
        signIn("10002");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), WeMediaMaterialActivity.class));
        waitUntil(driver, "the videos", () -> driver.find("采访片段.mp4") != null);
        assertTrue(inRow(driver, "采访片段.mp4", R.id.status_transfailed).isShown());

        inRow(driver, "采访片段.mp4", R.id.status_transfailed).performClick();
        driver.settle();
        driver.tap("再转码");
        waitUntil(driver, "the transcoding", () -> inRow(driver, "采访片段.mp4", R.id.status_transforming).isShown());

        inRow(driver, "桥梁航拍.mp4", R.id.img).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("com.bravero.module.live.activity.LivePlayerActivity", player.getComponent().getClassName());
        LiveChannelStreams streams = player.getParcelableExtra("streams");
        assertTrue(streams.getVideo_stream().get(0).getStream_url().endsWith("/img/640x360/2F4F4F.png"));
    }

    @Test
    public void cancelledUploadIsNeitherReportedNorSaved() throws Exception {
        signIn("10002");
        String path = picture("作废.jpg", 2_000_000);
        List<String> heard = new ArrayList<>();
        MaterialUploader.getInstance().upload(path, new MaterialUploader.UploadListener() {
            @Override
            public void onProgress(float progress) {
                heard.add("progress");
            }

            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        });
        MaterialUploader.getInstance().cancel();
        driver.waitFor(3000);
        assertTrue(heard.isEmpty());
        assertFalse(WemediaApi.materialTitles("10002").contains("作废.jpg"));
    }
}
