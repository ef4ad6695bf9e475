package common.utils.activity.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.bravero.account.user.UserSession;
import com.bravero.barcodesdk.CameraManager;
import com.bravero.module.wemedia.WemediaTestSupport;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import driver.AppDriver;

import common.utils.AppStartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.BaseUiApi;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner decodes what the (stand-in) camera sees: plain text opens the text result screen, a
 * login code signs the device in on the stand-in server once, and a picked picture without a code
 * is answered with a hint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeScanActivityTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        StandInServer.startDefault();
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        CameraManager.getInstance().setPicture(null);
        UserSession.setCurrentUser(null, false);
    }

    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private Activity scan(String content) throws Exception {
        CameraManager.getInstance().setPicture(content == null ? null : qrCode(content));
        return driver.open(new Intent(RuntimeEnvironment.getApplication(), BarcodeScanActivity.class));
    }

    private void waitUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            driver.waitFor(100);
        }
    }

    @Test
    public void scannedTextOpensTheTextResult() throws Exception {
        scan("扫到的文字 plain text");
        waitUntil(() -> driver.current() instanceof TextScanResultActivity);
        assertTrue(driver.current() instanceof TextScanResultActivity);
        assertEquals("扫到的文字 plain text", ((TextView) driver.find("et_text")).getText().toString());
    }

    @Test
    public void aLoginCodeSignsTheDeviceInOnce() throws Exception {
        WemediaTestSupport.signIn("10001");

        Activity scanner = scan("btime://v1/login/qrcode_login?encryption=device-0001");
        waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", BaseUiApi.qrcodeUser("device-0001"));
        assertTrue(scanner.isFinishing());

        // The same code a second time is refused and the scanner stays open.
        Activity again = scan("btime://v1/login/qrcode_login?encryption=device-0001");
        waitUntil(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(!again.isFinishing());
        // It stays open after the scan's minute has passed, too.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void aPickedPictureWithoutACodeGetsAHint() throws Exception {
        Activity scanner = scan(null);
        Bitmap blank = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String hint = scanner.getString(com.bravero.resources.AppResources.Strings.barcode_file_scan_failed_hint);
        // Once the shutter is open, the album button asks for a picture.
        driver.waitFor(500);
        driver.find("tv_album").performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(() -> hint.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertTrue(!scanner.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
