/*
 * Fetches the remote config, applies it, and then connects the web socket, while channel loading
 * starts at the same time. From the config, applyConfig may queue a patch download, replace the
 * socket URL, store the authentication flag and pass activities to GiftLoader. A downloaded patch
 * is handed to TinkerInstaller only if its RSA signature verifies against AppConfig.rsaPublicKey2.
 * cleanupPatch records the pending signature through AppSettings.setPatchApplied, the same store
 * that downloadPatch checks with isPatchApplied before downloading.
 */
package common.utils.rx;

import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.FileUtils;
import com.bravero.base_utilities.RsaUtils;
import com.bravero.log2.Logger2;
import com.bravero.transmit.TransmitQueue;
import com.bravero.transmit.TransmitTask;
import com.bravero.download.task.DownloadTask;
import com.bravero.websocket.WebSocketClient;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import common.utils.channel.ChannelManager;
import common.utils.eventbus.QEventBus;
import common.utils.gift.GiftLoader;
import common.utils.model.ModelBase;
import common.utils.model.news.Config;
import common.utils.net.ApiClientFactory;
import common.utils.net.service.ServiceInfo;
import common.utils.page.AppConfig;
import common.utils.prefs.AppSettings;

import java.io.File;

/**
 * usage: 热修复管理类
 */

public class HotfixManager {

    private static volatile HotfixManager instance;
    private HotfixManager(){ }

    /**
     * Uses double-checked locking; instance is volatile so other threads never see a half-built
     * object.
     */
    public static HotfixManager getInstance(){
        if(instance == null){
            synchronized (HotfixManager.class){
                if(instance == null){
                    instance = new HotfixManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts from the last saved URL, and applyConfig replaces it only with a non-empty value.
     */
    private String wsUrl = AppSettings.getWebSocketUrl();

    public static class WebSocketUrlEvent {
        public String webSocketUrl;

        public WebSocketUrlEvent(String webSocketUrl) {
            this.webSocketUrl = webSocketUrl;
        }
    }


    private static final String PATCH_FILE_NAME = "patch.apk";

    private static String patchPath() {
        return new File(ActivityTracker.getContext().getFilesDir(), PATCH_FILE_NAME).getAbsolutePath();
    }

    //保存当前Patch的签名，防止重复多次加载
    private String pendingRsa;

    /**
     * check update
     */
    public void checkUpdate() {
        // The request runs on the io scheduler, so applyConfig and connectWebSocket run there too.
        // doOnTerminate fires on both completion and error, so the socket connects even when the
        // config request fails, using the saved or default URL.
        ApiClientFactory.getApiService()
                .getConfig()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(ModelBase::getData)
                .doOnNext(HotfixManager.this::applyConfig)
                .doOnTerminate(HotfixManager.this::connectWebSocket)
                .onErrorReturn(HotfixManager::toConfigOnError)
                .subscribe();
        // Does not wait for the config request, which runs asynchronously.
        ChannelManager.loadChannels(null, null);
    }

    final void applyConfig(Config it) {
        if (it != null) {
            if (!TextUtils.isEmpty(it.getHotfix_rsa()) && !TextUtils.isEmpty(it.getHotfix_url())) {
                downloadPatch(it.getHotfix_url(), it.getHotfix_rsa());
            }
            if (!TextUtils.isEmpty(it.getWs_url())) {
                wsUrl = it.getWs_url();
            }
            if (!TextUtils.isEmpty(it.getNeed_authenticate())) {
                AppSettings.setNeedAuthenticate(it.getNeed_authenticate());
            }

            GiftLoader.getInstance().setActivities(it.getHuodong());
        }
    }

    /**
     * Turns any error into a null item, so a subscribe() without an error handler never receives
     * an error. applyConfig is not called for that item, since doOnNext sits earlier in the chain.
     */
    static Config toConfigOnError(Throwable it) {
        return null;
    }

    private void downloadPatch(String url, String rsa) {
        if (!AppSettings.isPatchApplied(rsa)) {
            Logger2.logWithTag("tinker","start download");
            // onDownloadFinished gets rsa through the lambda, not from this field.
            pendingRsa = rsa;
            // OVERWRITE_IF_FILE_EXIST replaces any earlier patch.apk in the app's files directory,
            // so only one patch file exists at a time.
            TransmitQueue.getInstance().enqueue(new DownloadTask(url,patchPath(),DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST
                    ,(status, task) -> onDownloadFinished(rsa, status, task)));

        }
    }

    static void onDownloadFinished(String rsa, TransmitTask.TransmitStatus transmitStatus, TransmitTask transmitTask) {
        // Any status other than SUCCESSFUL does nothing.
        if (transmitStatus == TransmitTask.TransmitStatus.SUCCESSFUL){
            boolean passRsa = false;
            try {
                String patchPath = patchPath();
                // 校验补丁签名通过后才安装
                passRsa = RsaUtils.verify(FileUtils.readBytes(new File(patchPath)), AppConfig.rsaPublicKey2, rsa);
                // If the check fails, or any exception occurs while reading or verifying, the
                // patch stays uninstalled; errors are only printed.
                if (passRsa){
                    Logger2.logWithTag("tinker","download success");
                    TinkerInstaller.onReceiveUpgradePatch(ActivityTracker.getContext(),patchPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uses the chat socket of the configured server when no URL is known, then saves it, posts it on the event bus and
     * connects, in that order.
     */
    final void connectWebSocket(){
        if (TextUtils.isEmpty(wsUrl)) {
            wsUrl = ServiceInfo.chatSocketUrl();
        }
        AppSettings.setWebSocketUrl(wsUrl);
        QEventBus.getEventBus().post(new WebSocketUrlEvent(wsUrl));
        WebSocketClient.getInstance().connect(wsUrl);
    }

    public void cleanupPatch() {
        // Does nothing until downloadPatch has set pendingRsa during the current process.
        if (!TextUtils.isEmpty(pendingRsa)) {
            AppSettings.setPatchApplied(pendingRsa);
        }
    }
}
