/*
 * Compares the action id raised by a video thumbnail item with the click and share ids. For the
 * share id it builds a ShareInfo from the model's share field, id, title, summary and album
 * picture.
 */
package common.utils.list_components.components.VideoBigThumbnail.action;

import android.content.Context;

import com.bravero.account.user.ShareInfo;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.resources.AppResources;

import common.utils.model.NewsItemModel;

public class ShareActionHandler{

    public static void dispatch(Context context, int actionId, NewsItemModel model, ViewObject viewObject) {
        if(actionId==AppResources.Id.vo_action_id_click){

        }else if(actionId==AppResources.Id.vo_action_id_share){
            ShareInfo sharinfo=new ShareInfo(model.getShare(), model.getId(), model.getTitle(), model.getSummary(), model.getAlbum_pic(),null, 1);
        }
    }
}
