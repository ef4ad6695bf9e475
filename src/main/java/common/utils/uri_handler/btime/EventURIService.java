/*
 * Reacts to page events sent as btime URIs, chosen by the type parameter, by updating stored
 * preferences. For type 1003 it counts show-all-image events. Off Wi-Fi, after the first such
 * event, it instead asks whether to download large images on mobile networks. For type 6010 it
 * stores the reported image count. Every call returns null, so the btime handler wraps it as an
 * observable of null.
 */
package common.utils.uri_handler.btime;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.NetworkState;

import common.utils.prefs.AppSettings;
import common.utils.uri_handler.result.ResultType;
import common.utils.utils.dialog.DialogUtils;

import rx.Observable;

import java.util.Map;

@RouterExport
public class EventURIService implements UriHandler {

    public static final String TAG = "EventURIService";

    public static final String KEY_TYPE = "type";

    /**
     * Preference key that the confirm button of the download dialog sets to big_pic.
     */
    public static final String KEY_DOWNLOAD_PIC = "download_pic";							//下载图片设置

    public static final String EventType_SinglePhoto = "1001";  //单图
    public static final String EventType_GroupPhoto = "1002";  //组图
    public static final String EventType_ShowAllImg = "1003";  //查看全部图片

    public static final String EventType_Video = "3008";     //视频点击
    public static final String EventType_ListVideo = "3013"; //普通视频点击
    public static final String EventType_Reply = "3011";   //评论
    public static final String EventType_TopVideo = "3012";
    public static final String EventType_LivePos = "3014";
    public static final String EventType_Source = "3016";             //原始链接点击
    public static final String EventType_OpenAllShare = "3019";       //原文布局分享按钮
    public static final String EventType_ArticleLike = "3020";       //文章点赞
    public static final String EventType_HeightChange = "6001";    //wap高度变化,wap高度调整
    public static final String EventType_RenderDone = "6000";      //wap渲染完毕
    public static final String EventType_CloseReporter = "5001";
    public static final String EventType_IMG_VIDEO_NUM = "6010";   //图片数量
    public static final String KEY_IMGNUM = "imgNum";
    /**
     * Flag set to true on every show-all-image event.
     */
    public static final String KEY_IS_CLICK_SHOW_ALL_IMG = "is_click_show_all_img";
    /**
     * Counter of show-all-image events; either dialog answer resets it to 0.
     */
    public static final String KEY_DOUBLE_CLICK_SHOW_ALL_IMG = "double_click_show_all_img";
    public static final String KEY_NEWS_DETAIL_IMG_NUM = "news_detail_img_num";


    @Override
    public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
        if (url != null && params != null) {
            String type = params.get(KEY_TYPE);
            if (EventType_ShowAllImg.equals(type)) {//1003
                AppSettings.getPreferences().putBoolean(KEY_IS_CLICK_SHOW_ALL_IMG, true);
                int doubleClick = AppSettings.getPreferences().getInt(KEY_DOUBLE_CLICK_SHOW_ALL_IMG, 0);
                // The first event always just counts, and on Wi-Fi every event counts. For
                // example, with the counter at 0 on mobile data it becomes 1, and the next event
                // on mobile data finds 1 and shows the dialog instead of counting.
                if (doubleClick < 1 || NetworkState.isWifi()) {
                    AppSettings.getPreferences().putInt(KEY_DOUBLE_CLICK_SHOW_ALL_IMG, ++doubleClick);
                } else {
                    DialogUtils.showConfirmDialog(context, "移动网络自动下载大图？", "下载大图", (dialog) -> {
                        dialog.dismiss();
                        AppSettings.getPreferences().putString(KEY_DOWNLOAD_PIC, "big_pic");
                        AppSettings.getPreferences().putInt(KEY_DOUBLE_CLICK_SHOW_ALL_IMG, 0);
                    }, "取消", (dialog) -> {
                        dialog.dismiss();
                        AppSettings.getPreferences().putInt(KEY_DOUBLE_CLICK_SHOW_ALL_IMG, 0);
                    });
                }
            } else if (EventType_IMG_VIDEO_NUM.equals(type)) {//6010
                String imgNum = params.get(KEY_IMGNUM);
                // An empty or missing imgNum stores 0; a non-numeric value throws
                // NumberFormatException, which BtimeUriHandler's catch absorbs, leaving the stored
                // count unchanged.
                int num = TextUtils.isEmpty(imgNum) ? 0 : Integer.valueOf(imgNum);
                AppSettings.getPreferences().putInt(KEY_NEWS_DETAIL_IMG_NUM, num);
            }
        }
        return null;
    }


}
