/*
 * Builds the image-with-text news row by creating the view object and letting NewsItemBinder copy
 * the model's shared news fields into it; unlike the special-subject factory, nothing extra is set
 * here.
 */
package common.utils.list_components.components_pro.TextBelowImageView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.NewsItemBinder;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.list_components.components_pro.TextBelowImageView.view_object.TextBelowImageViewObject;
import common.utils.model.RefactorNewsItemModel;

public class TextBelowImageFactory {
    public static ViewObject createViewObject(RefactorNewsItemModel item, Context context, ActionListenerProvider actionListenerProvider) {
        // The base type is all NewsItemBinder needs, and the fields it writes are read later in
        // onBindViewHolder.
        RefactorBaseViewObject<TextBelowImageViewObject.ViewHolder> baseViewObject = new TextBelowImageViewObject(context,item,actionListenerProvider);
        NewsItemBinder.bindNewsItem(item, baseViewObject);
        return baseViewObject;
    }
}
