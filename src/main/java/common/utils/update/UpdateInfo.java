package common.utils.update;

/**
 * The reply of ApiService.checkUpdate (/api/checkupdate): the newest version the server offers.
 */
public class UpdateInfo {
    private int versionCode;
    private String versionName;
    private String[] updateContent;
    private String apkURL;
    private String updateMsg;
    private long fileSize;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String[] getUpdateContent() {
        return updateContent;
    }

    public String getApkURL() {
        return apkURL;
    }
}
