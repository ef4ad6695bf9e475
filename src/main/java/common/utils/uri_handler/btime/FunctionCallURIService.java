/*
 * Holds btime handlers that show a toast or a single-button message dialog from URI parameters;
 * both return null and show nothing when their text parameter is empty.
 */
package common.utils.uri_handler.btime;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ToastUtil;

import common.utils.uri_handler.result.ResultType;
import common.utils.utils.dialog.SingleButtonDialog;

import rx.Observable;

import java.util.Map;

/**
 * description: Toast, dialog
 *
 */
@RouterExport
public class FunctionCallURIService {

    public static class Toast implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            String msg = params.get("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
            return null;
        }
    }

    public static class Msgbox implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            String title = params.get("title");
            if (TextUtils.isEmpty(title)) {

            }
            String desc = params.get("desc");
            // desc is required; title is optional and only applied when present.
            if (!TextUtils.isEmpty(desc)) {
                // The dialog is built on the Android main thread through a one-off worker, so
                // creating it does not depend on the calling thread.
                rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    SingleButtonDialog dialog = new SingleButtonDialog(context);
                    if (!TextUtils.isEmpty(title)) {
                        dialog.setTitleText(title);
                    }
                    dialog.setContentAndAction(desc, null).show();
                });
            }
            return null;
        }
    }
}
