/*
 * Builds the list item for the three-image news layout. A ThreeImageViewObject is created from the
 * context, the news model as its extra and the listener provider. NewsItemBinder.bindNewsItem then
 * receives the model and the object before the object is returned as a ViewObject. Each call makes
 * a new object, and the factory holds no state.
 */
package common.utils.list_components.components_pro.ThreeImageView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.NewsItemBinder;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.list_components.components_pro.ThreeImageView.view_object.ThreeImageViewObject;
import common.utils.model.RefactorNewsItemModel;

public class ThreeImageViewFactory {

    public static ViewObject create(RefactorNewsItemModel newsItemModel, Context context, ActionListenerProvider actionListenerProvider) {
        RefactorBaseViewObject<ThreeImageViewObject.ViewHolder> threeImageViewObject = new ThreeImageViewObject(context, newsItemModel, actionListenerProvider);
        NewsItemBinder.bindNewsItem(newsItemModel, threeImageViewObject);
        return threeImageViewObject;
    }
}
