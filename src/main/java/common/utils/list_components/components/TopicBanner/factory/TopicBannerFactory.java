/*
 * Turns a topic model's list of news items into a TopicBannerViewObject. Each banner item carries
 * a title, an image URL and a badge chosen by the news type. The topic model becomes the view
 * object's extra data, and each news item becomes the extra data of its banner item so that a tap
 * can open it.
 */
package common.utils.list_components.components.TopicBanner.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.TopicBanner.view_object.TopicBannerViewObject;
import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicBannerFactory {
    public static ViewObject createTopicBanner(TopicItemModel model, Context context, ActionListenerProvider actionHandler) {
        TopicBannerViewObject jsonViewObject = new TopicBannerViewObject(context, model, actionHandler);
        List<TopicBannerViewObject.BannerItem> bannerItemList = new ArrayList<>();
        // Banner order follows model.getData(), and an empty list gives a banner with no pages.
        for (NewsItemModel item : model.getData()) {
            bannerItemList.add(createBannerItem(item));
        }
        jsonViewObject.setBannerItemList(bannerItemList);
        return jsonViewObject;
    }

    private static TopicBannerViewObject.BannerItem createBannerItem(NewsItemModel item) {
        TopicBannerViewObject.BannerItem bannerItem = new TopicBannerViewObject.BannerItem(item);
        bannerItem.setTitle(item.getTitle());
        bannerItem.setImgUrl(item.getAlbum_pic());
        String newsType = item.getNews_type();
        // Type "3" reads video_duration from the news_data JSON. If that JSON is invalid or lacks
        // the key, getString throws, the duration stays unset and the page shows no duration
        // badge.
        if ("3".equals(newsType)) {
            try {
                bannerItem.setVideoDuration(new JSONObject(item.getNews_data()).getString("video_duration"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("4".equals(newsType)) {
            bannerItem.setLive(true);
        } else if ("5".equals(newsType)) {
            bannerItem.setTopic(true);
        }
        return bannerItem;
    }
}
