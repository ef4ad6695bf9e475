/*
 * Builds a VideoBigThumbnailViewObject from a NewsItemModel by copying the fields the card
 * displays onto the view object's public fields. It then reads the video duration from the JSON
 * text in the model's news data. Those public fields are the only input the view object reads when
 * binding.
 */
package common.utils.list_components.components.VideoBigThumbnail.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.VideoBigThumbnail.view_object.VideoBigThumbnailViewObject;
import common.utils.model.NewsItemModel;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBigThumbnailFactory {

    public static ViewObject create(NewsItemModel model, Context context, ActionListenerProvider delegateProvider){
        VideoBigThumbnailViewObject videoBigThumbnailViewObject =new VideoBigThumbnailViewObject(context, model, delegateProvider);
        videoBigThumbnailViewObject.imgUrl=model.getAlbum_pic();
        videoBigThumbnailViewObject.avatarUrl=model.getAuthor_img();
        videoBigThumbnailViewObject.title=model.getTitle();
        videoBigThumbnailViewObject.source=model.getSource();
        videoBigThumbnailViewObject.watches=model.getWatches();
        videoBigThumbnailViewObject.comment=model.getComment();

        // If the news data is not valid JSON or has no "video_duration" key, the JSONException is
        // caught and printed. The view object is still returned with videoDuring left null, and
        // the duration badge is then hidden.
        try {
            JSONObject locobj=new JSONObject(model.getNews_data());
            videoBigThumbnailViewObject.videoDuring=locobj.getString("video_duration");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoBigThumbnailViewObject;
    }
}
