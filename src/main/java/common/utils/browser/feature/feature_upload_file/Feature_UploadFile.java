/*
 * Supplies files to file inputs on the web page. The chrome-client extension stores the WebView's
 * pending upload callbacks and starts a content chooser with request code 10001. The result comes
 * back as an ActivityResultEvent on a bus keyed by the hosting activity's class name, and
 * onEventMainThread hands the chosen Uri to the stored callback. init registers on that bus and
 * unInit unregisters, so results only arrive between those two calls.
 */
package common.utils.browser.feature.feature_upload_file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.feature.FeatureBase;

import common.utils.eventbus.QEventBus;
import common.utils.page.BaseActivity;

public class Feature_UploadFile extends FeatureBase {

    /**
     * Key for the event bus; it stays empty unless the constructor receives an Activity.
     */
    private String activityName = "";

    public Feature_UploadFile(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activityName = activity.getClass().getName();
        }
    }

    @Override
    public void init() {
        super.init();
        setExtensionWebChromeClient(extensionWebChromeClient);
        QEventBus.getEventBus(activityName).register(this);
    }

    @Override
    public void unInit() {
        QEventBus.getEventBus(activityName).unregister(this);
        super.unInit();
    }

    Extension_WebChromeClient extensionWebChromeClient = new Extension_WebChromeClient() {

        @Override
        public void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond, String acceptType) {
            // Any earlier pending callback is answered with null before it is replaced, so the
            // WebView is not left waiting on it.
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(null);
            }
            mFileUploadCallbackFirst = fileUploadCallbackFirst;

            if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
            }
            mFileUploadCallbackSecond = fileUploadCallbackSecond;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);

            Context context = getWebView().getContext();
            // With a non-Activity context no chooser starts, and the new callbacks stay pending
            // until the next request.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(Intent.createChooser(i, "选择文件"), 10001);
            }
        }

    };

    /**
     * Single-Uri and Uri-array callbacks for the pending file request; each is set to null once it
     * has been answered.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;


    public void onEventMainThread(BaseActivity.ActivityResultEvent event) {
        if (event != null) {
            // Only request code 10001, the code the chooser above uses, is handled; other results
            // are ignored.
            if (event.requestCode == 10001) {
                Intent data = event.data;
                if (event.resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    // The single-Uri callback takes priority: if both callbacks are set, only that
                    // one is answered here.
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(data.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;
                        try {
                            // A parse failure leaves dataUris null, and the callback then receives
                            // null.
                            dataUris = new Uri[]{Uri.parse(data.getDataString())};
                        } catch (Exception e) {
                        }
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                } else if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }

}
