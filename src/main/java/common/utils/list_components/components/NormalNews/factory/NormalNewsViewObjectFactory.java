/*
 * Builds single- or dual-column news view objects from a NewsItemModel. Each create method
 * constructs the concrete view object and then copies the model's display fields into its public
 * fields through one shared helper, so both layouts bind from identical data. Badge state is
 * derived from the model's news type in the same step.
 */
package common.utils.list_components.components.NormalNews.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.NormalNews.view_object.NormalNewsDualColumnViewObject;
import common.utils.list_components.components.NormalNews.view_object.NormalNewsSingleColumnViewObject;
import common.utils.list_components.components.NormalNews.view_object.NormalNewsViewObject;
import common.utils.model.NewsItemModel;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalNewsViewObjectFactory {

    public static ViewObject createSingleColumn(NewsItemModel model, Context context, ActionListenerProvider provider) {
        NormalNewsViewObject viewObject = new NormalNewsSingleColumnViewObject(context, model, provider);
        bindCommonFields(model, viewObject);
        return viewObject;
    }

    public static ViewObject createDualColumn(NewsItemModel model, Context context, ActionListenerProvider provider) {
        NormalNewsViewObject viewObject = new NormalNewsDualColumnViewObject(context, model, provider);
        bindCommonFields(model, viewObject);
        return viewObject;
    }

    /**
     * Copies the plain fields directly, then sets at most one badge source from the type string:
     * "3" reads video_duration from the JSON in news_data, "4" sets hasLiveTag, "5" sets
     * hasTopicTag, and any other value, including null, leaves all three unset.
     */
    private static void bindCommonFields(NewsItemModel model, NormalNewsViewObject viewObject) {
        viewObject.title = model.getTitle();
        viewObject.imgUrl = model.getAlbum_pic();
        viewObject.comment = model.getComment();
        viewObject.readTime = model.getReadTime();
        viewObject.source = model.getSource();
        viewObject.pdate=model.getPdate();
        viewObject.author_img = model.getAuthor_img();
        viewObject.keyWordList = model.getWords();
        String type = model.getNews_type();
        String tag = model.getNews_tag();
        viewObject.eventTag = model.getNews_tag();
        if ("3".equals(type)) {
            try {
                JSONObject jso = new JSONObject(model.getNews_data());
                viewObject.videoDuring = jso.getString("video_duration");
            } catch (JSONException e) {
                // A malformed payload or a missing video_duration key lands here and leaves
                // videoDuring null, so the item binds without a duration badge.
                e.printStackTrace();
            }
        } else if ("4".equals(type)) {
            viewObject.hasLiveTag = true;
        } else if ("5".equals(type)) {
            viewObject.hasTopicTag = true;
        }
    }
}
