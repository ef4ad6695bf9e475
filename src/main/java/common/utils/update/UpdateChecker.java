package common.utils.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravero.base_utilities.AppInfo;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.resources.AppResources;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.utils.dialog.DialogUtils;

/**
 * Asks the server for the newest version (ApiService.checkUpdate) and, when it is newer than this app, offers it in a
 * dialog whose button opens the package's address. A check that shows its result also tells the user when the app is
 * the newest or the server cannot be reached; an automatic check offers nothing on a mobile network.
 */
public class UpdateChecker {

    private final Activity activity;
    private final boolean showResult;
    private final boolean auto;

    public UpdateChecker(Activity activity, boolean showResult, boolean auto) {
        this.activity = activity;
        this.showResult = showResult;
        this.auto = auto;
    }

    public void check() {
        ApiClientFactory.getApiService().checkUpdate()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onChecked, this::onFailed);
    }

    void onChecked(ModelBase<UpdateInfo> reply) {
        UpdateInfo info = reply == null ? null : reply.getData();
        if (info != null && info.getVersionCode() > AppInfo.getVersionCode()) {
            if (!(auto && NetworkState.isMobileNetwork()) && !activity.isFinishing()) {
                offer(info);
            }
        } else if (showResult) {
            ToastUtil.show(AppResources.Strings.update_newest_version);
        }
    }

    void onFailed(Throwable error) {
        if (showResult) {
            ToastUtil.show(AppResources.Strings.accedd_network_error);
        }
    }

    private void offer(UpdateInfo info) {
        StringBuilder text = new StringBuilder(activity.getString(AppResources.Strings.update_found_version,
                info.getVersionName()));
        if (info.getUpdateContent() != null) {
            for (String line : info.getUpdateContent()) {
                text.append('\n').append(line);
            }
        }
        DialogUtils.showConfirmDialog(activity, text.toString(),
                activity.getString(AppResources.Strings.update_now), dialog -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getApkURL())));
                },
                activity.getString(AppResources.Strings.dialog_button_cancel), dialog -> dialog.dismiss());
    }
}
