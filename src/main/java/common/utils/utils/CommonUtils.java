package common.utils.utils;

import android.content.Context;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;

import common.utils.CommonWebViewActivity;

/**
 * Helpers shared by the screens.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Opens a page of the user's account: urlFormat takes the signed-in user's uid and token (in
     * that order, as %s); without a user both are empty.
     */
    public static void openUrlWithToken(Context context, String urlFormat) {
        User user = UserSession.isLoggedOut() ? null : UserSession.getCurrentUser();
        String uid = user == null || user.getUid() == null ? "" : user.getUid();
        String token = user == null || user.getToken() == null ? "" : user.getToken();
        CommonWebViewActivity.start(context, String.format(urlFormat, uid, token));
    }

    /**
     * color with its alpha scaled by fraction (0 transparent, 1 unchanged).
     */
    public static int blendAlpha(int color, float fraction) {
        int alpha = Math.round((color >>> 24) * Math.max(0f, Math.min(1f, fraction)));
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
