/*
 * Builds the list item for a news article with an image on the right. create makes a
 * NormalRightImageViewObject with the model as its extra data, then passes the model and that
 * object to NewsItemBinder.bindNewsItem before returning it.
 */
package common.utils.list_components.components_pro.NormalRightImageView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.NewsItemBinder;
import common.utils.list_components.components_pro.NormalRightImageView.view_object.NormalRightImageViewObject;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.RefactorNewsItemModel;

/**
 * <p>
 *     备注:常规新闻文章样式（右侧带图片）
 * </p>
 */
public class NormalRightImageViewFactory {
    /**
     * The model reaches the object twice: once through the constructor as extraData and once
     * through bindNewsItem. The object is returned only after that call.
     */
    public static ViewObject create(RefactorNewsItemModel model, Context context, ActionListenerProvider actionDelegateFactory){
        RefactorBaseViewObject<NormalRightImageViewObject.ViewHolder> viewObject = new NormalRightImageViewObject(context,model,actionDelegateFactory);
        NewsItemBinder.bindNewsItem(model,viewObject);
        return viewObject;
    }
}
