/*
 * Opens a news model through LinkRouter with null as the third argument; a null model is skipped
 * and nothing happens.
 */
package common.utils.list_components.components.NormalNews.action;

import android.content.Context;

import common.utils.LinkRouter;
import common.utils.model.NewsItemModel;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public class NormalNewsActionHandler {

    public static void openNewsDetail(Context context, int actionId, NewsItemModel model, ViewObject vo) {
        if (model != null) {
            LinkRouter.openNews(context, model, null);
        }
    }

}
