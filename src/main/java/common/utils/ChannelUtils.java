package common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bravero.account.storage.AppMetaData;
import com.bravero.account.user.ApiClientFactory;
import com.bravero.base_utilities.ContextHolder;

/**
 * Which build this is: its distribution channel, sub-channel and build number from the manifest
 * meta-data, whether it is a debuggable build, and whether it is the news product.
 */
public class ChannelUtils {

    public static String getChannel() {
        return metaData("CHANNEL");
    }

    public static String getSubChannel() {
        return metaData("SUB_CHANNEL");
    }

    /**
     * Empty when the build carries no number.
     */
    public static String getBuildNumber() {
        return metaData("BUILD_NUMBER");
    }

    public static boolean isDebug() {
        Context context = ContextHolder.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The news product is the build whose PRODUCT_TYPE is qh360.
     */
    public static boolean isNewsChannel() {
        return ApiClientFactory.isQh360();
    }

    private static String metaData(String key) {
        String value = AppMetaData.getMetaData(key);
        return value == null ? "" : value;
    }
}
