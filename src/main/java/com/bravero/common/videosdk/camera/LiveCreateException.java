/*
 * Exception carrying a live-creation error code, an optional LiveCreateResult, and either a
 * numeric extra code or a text message. getMessage maps the code to a user-facing Chinese message.
 * It then appends diagnostic lines with sn, push address, user, device, OS, app version and
 * network. Codes 1, 13, 2, 5, 7 and the fallback embed extraCode, 100 appends msg, and 17 returns
 * msg alone.
 */
package com.bravero.common.videosdk.camera;

import android.os.Build;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.AppInfo;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.NetworkState;
import com.bravero.common.videosdk.model.LiveCreateResult;

import java.util.Locale;

public class LiveCreateException extends RuntimeException
{

    /**
     * Public so callers can branch on it; 0 and any unlisted code reach the generic unknown-error
     * text.
     */
    public int                errorCode = 0;
    private LiveCreateResult  result;
    private int               extraCode = 0;
    private String            msg       = "";

    LiveCreateException(LiveCreateResult result, int errorCode, int extra)
    {
        this.result = result;
        this.errorCode = errorCode;
        this.extraCode = extra;
    }
    /**
     * For text-carrying codes; extraCode stays 0, so code 1 built this way shows "(0)".
     */
    LiveCreateException(LiveCreateResult result, int errorCode, String msg)
    {
        this.result = result;
        this.errorCode = errorCode;
        this.msg = msg;
    }
    @Override
    public String getMessage()
    {
        String message = "";

        // Example: errorCode 4 with extra 42 matches no branch and yields the unknown-error text
        // containing "(42)".
        if (this.errorCode == 1)
            message = String.format(Locale.getDefault(), "连接服务器失败(%d)，请检查网络状况或稍后重试，谢谢。", this.extraCode);
        else if (this.errorCode == 13)
            message = String.format(Locale.getDefault(), "连接直播服务器失败(%d)，请检查网络状况或稍后重试，谢谢。", this.extraCode);
        else if (this.errorCode == 2)
            message = String.format(Locale.getDefault(), "直播服务器调度准备失败(%d)，请检查网络状况或稍后重试，谢谢。", this.extraCode);
        else if (this.errorCode == 12)
            message = "开流失败，请检查网络状况或稍后重试，谢谢。";
        else if (this.errorCode == 3)
            message = "登录信息无效，请登录后重试，谢谢。";
        else if (this.errorCode == 5 || this.errorCode == 7)
            message = String.format(Locale.getDefault(), "由于网络原因(%d)，直播已经中断，请退出直播并重试，谢谢。", this.extraCode);
        else if (this.errorCode == 11)
            message = "推流调度失败，请检查网络状况或稍后重试，谢谢。";
        else if (this.errorCode == 8)
            message = "由于网络原因，直播请求超时，请检查网络状况或稍后重试，谢谢。";
        else if (this.errorCode == 9)
            message = "访问摄像头失败，请开启摄像头访问权限后重试，谢谢。";
        else if (this.errorCode == 10)
            message = "访问麦克风失败，请开启录音权限后重试，谢谢。";
        else if (this.errorCode == 14)
            message = "获取sn失败，请检查网络状况或稍后重试，谢谢。";
        else if (this.errorCode == 15)
            message = "由于直播使用的网络环境发生变化，直播停止，请重新发起直播，谢谢。";
        else if (this.errorCode == 16)
            message = "您的时间号登录信息已过期，请重新登录后再次重试，谢谢。";
        else if (this.errorCode == 100)
            message = "未知内部错误，请稍后重试，谢谢。\n" + this.msg;
        else if (this.errorCode == 17)
            return this.msg;  // returned as is, without the diagnostic details below
        else
            message = String.format(Locale.getDefault(), "未知内部错误(%d)，请稍后重试，谢谢。", this.extraCode);

        // With a null result, the sn and push address lines are left empty.
        message += "\nsn：" + (this.result != null ? this.result.getSn() : "");
        message += "\n推流地址：" + (this.result != null ? this.result.getWs() : "");

        // getCurrentUser() is dereferenced directly, so a current user object must exist whenever
        // the message is built.
        message += "\n用户Id：" + UserSession.getCurrentUser().getUid();
        message += "\n用户名：" + UserSession.getCurrentUser().getUname();
        message += "\n设备Id：" + DeviceInfo.getDeviceId();
        message += "\n手机型号：" + Build.MODEL;
        message += "\n系统版本：" + String.valueOf(Build.VERSION.SDK_INT);
        message += "\nApp版本：" + AppInfo.getVersionName();
        message += "\n网络类型：" + NetworkState.getNetworkType();
        message += "\n运营商：" + NetworkState.getCarrier();

        return message;
    }

}
