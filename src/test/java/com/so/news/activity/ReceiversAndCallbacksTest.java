package com.so.news.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.so.news.R;
import com.so.news.activity.wxapi.WeiboEntryActivity;
import com.so.news.model.LoginUser;
import com.so.news.prefs.AppPrefs;
import com.so.news.service.MessengerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import driver.AppDriver;
import stubs.server.SoNewsApi;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receivers of the manifest, the crash report, the Weibo share result, registration by SMS code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiversAndCallbacksTest {

    static Intent nextService(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        return started;
    }

    @Test
    public void aNetworkChangeStartsThePushServiceAndItsAlarm() throws Exception {
        Context context = MainActivityTest.freshDevice();
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setReceivePushMsg(context, true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = nextService(app);
        assertEquals(MessengerService.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_OPEN_PUSH_NEWS", started.getAction());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("ACTION_OPEN_PUSH_NEWS", nextService(app).getAction());
    }

    @Test
    public void aNetworkThatGoesDownAndUpLeavesOnlyTheOpenAlarm() throws Exception {
        Context context = MainActivityTest.freshDevice();
        AppPrefs.setReceivePushMsg(context, true);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo up = connectivity.getActiveNetworkInfo();
        for (android.net.NetworkInfo network : new android.net.NetworkInfo[] {null, up}) {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("ACTION_OPEN_PUSH_NEWS",
                shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getAction());
    }

    @Test
    public void aScreenChangeOpensPushNewsOnlyWithPushOnAndANetwork() throws Exception {
        Context context = MainActivityTest.freshDevice();
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.setReceivePushMsg(context, false);
        new NewsBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_SCREEN_OFF));
        assertNotEquals("ACTION_OPEN_PUSH_NEWS", nextService(app).getAction());
        AppPrefs.setReceivePushMsg(context, true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new NewsBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        assertNotEquals("ACTION_OPEN_PUSH_NEWS", nextService(app).getAction());
    }

    @Test
    public void aCrashOpensTheReportScreenWithItsTrace() throws Exception {
        AppDriver driver = ScreensSupport.home();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("crash under test"));
        driver.settle();
        CrashReportActivity report = (CrashReportActivity) driver.current();
        assertTrue(report.getIntent().getStringExtra("crashInfo").contains("crash under test"));
        driver.tap("btn_send");
        assertTrue(report.isFinishing());
    }

    @Test
    public void theWeiboClientsShareResultIsToldAndTheScreenCloses() throws Exception {
        MainActivityTest.freshDevice();
        Intent result = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
        result.putExtra("_weibo_resp_errcode", 0);
        AppDriver driver = new AppDriver();
        WeiboEntryActivity entry = (WeiboEntryActivity) driver.open(result.setClass(RuntimeEnvironment.getApplication(),
                WeiboEntryActivity.class));
        assertTrue(entry == null || entry.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneRegistersWithTheCodeItWasSent() throws Exception {
        MainActivityTest.freshDevice();
        String phone = "13912345678";
        ScreensSupport.server("/sonews/api.php?method=CommonAccount.sendSmsCode&mobile=" + phone);
        AppDriver driver = new AppDriver();
        driver.open(new Intent(RuntimeEnvironment.getApplication(), SmsCodeActivity.class)
                .putExtra("username", phone).putExtra("password", "secret123"));
        driver.type("sms_code", "000000".equals(SoNewsApi.smsCodeSentTo(phone)) ? "111111" : "000000");
        driver.tap("register_btn");
        waitUntil(driver, "the refusal", () -> "短信校验码错误".equals(ShadowToast.getTextOfLatestToast()));
        driver.type("sms_code", SoNewsApi.smsCodeSentTo(phone));
        driver.tap("register_btn");
        waitUntil(driver, "the registration", () -> AppPrefs.getLoginUser(RuntimeEnvironment.getApplication()) != null);
        LoginUser user = AppPrefs.getLoginUser(RuntimeEnvironment.getApplication());
        assertEquals(phone, user.getUsername());
        assertNotNull(user.getT());
    }

    @Test
    public void theCodeAtTheStartOfItsSmsIsFilledInAndSent() throws Exception {
        MainActivityTest.freshDevice();
        String phone = "13912345679";
        ScreensSupport.server("/sonews/api.php?method=CommonAccount.sendSmsCode&mobile=" + phone);
        AppDriver driver = new AppDriver();
        driver.open(new Intent(RuntimeEnvironment.getApplication(), SmsCodeActivity.class)
                .putExtra("username", phone).putExtra("password", "secret123"));
        byte[] text = (SoNewsApi.smsCodeSentTo(phone) + "是您本次身份校验码，请勿告诉他人。").getBytes("UTF-16BE");
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        // SMS-DELIVER from 106900000000 (semi-octets), UCS-2 text, 2024-01-01 00:00:00
        pdu.write(new byte[] {0, 0x04, 12, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 0, 0, 0x08,
                0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length});
        pdu.write(text);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}));
        waitUntil(driver, "the registration", () -> AppPrefs.getLoginUser(RuntimeEnvironment.getApplication()) != null);
        assertEquals(phone, AppPrefs.getLoginUser(RuntimeEnvironment.getApplication()).getUsername());
    }
}
