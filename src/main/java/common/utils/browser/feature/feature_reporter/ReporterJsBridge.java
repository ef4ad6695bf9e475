/*
 * Gives page scripts one call, finishWebview, which reads a JSON status and shows the progress
 * bar, hides it, or hides it and closes the hosting activity.
 */
package common.utils.browser.feature.feature_reporter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReporterJsBridge {

    private Context context;
    private ProgressBar progressBar;

    public ReporterJsBridge(Context context, ProgressBar loadingLayout) {
        this.context = context;
        this.progressBar = loadingLayout;
    }

    @JavascriptInterface
    public void finishWebview(String json) {
        // A null or empty argument is ignored: the bar is not changed and the activity is not
        // closed.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optInt yields 0 when status is missing or not a number, so such input falls to
                // the default case and only hides the bar.
                int status = jsonObject.optInt("status");
                // Bridge calls arrive on the WebView's script thread, so the bar is changed on its own.
                switch (status) {
                    case 1:
                        progressBar.post(() -> progressBar.setVisibility(View.VISIBLE));
                        break;
                    case 2:
                        progressBar.post(() -> progressBar.setVisibility(View.GONE));
                        // Status 2 queues the hide but closes the activity at once, on the bridge
                        // thread.
                        finishActivity();
                        break;
                    default:
                        progressBar.post(() -> progressBar.setVisibility(View.GONE));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON also closes the activity but leaves the bar as it was.
                finishActivity();
            }
        }

    }

    private void finishActivity() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
