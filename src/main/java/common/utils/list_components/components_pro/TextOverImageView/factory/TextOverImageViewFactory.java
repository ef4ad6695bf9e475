/*
 * Builds the list item for the text-over-image news layout. It creates a TextOverImageViewObject
 * from the context, the news model (passed as its extra) and the listener provider. It then passes
 * the model and the object to NewsItemBinder.bindNewsItem and returns the object as the adapter's
 * ViewObject.
 */
package common.utils.list_components.components_pro.TextOverImageView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.NewsItemBinder;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.list_components.components_pro.TextOverImageView.view_object.TextOverImageViewObject;
import common.utils.model.RefactorNewsItemModel;

public class TextOverImageViewFactory {

    /**
     * Static and stateless: every call makes a new view object, and nothing is cached between
     * items.
     */
    public static ViewObject create(RefactorNewsItemModel newsItemModel, Context context,ActionListenerProvider actionListenerProvider) {
        RefactorBaseViewObject<TextOverImageViewObject.ViewHolder> textOverImageViewObject = new TextOverImageViewObject(context, newsItemModel,actionListenerProvider);
        NewsItemBinder.bindNewsItem(newsItemModel,textOverImageViewObject);
        return textOverImageViewObject;
    }

}
