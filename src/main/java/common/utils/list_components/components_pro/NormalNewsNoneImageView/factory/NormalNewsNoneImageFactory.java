/*
 * Creates the text-only news row: it builds the view object for the model, passes it with the
 * model to NewsItemBinder.bindNewsItem, and returns it to the caller.
 */
package common.utils.list_components.components_pro.NormalNewsNoneImageView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.NewsItemBinder;
import common.utils.list_components.components_pro.NormalNewsNoneImageView.view_object.NormalNewsNoneImageViewObject;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.RefactorNewsItemModel;

public class NormalNewsNoneImageFactory {
    public static ViewObject createView(RefactorNewsItemModel model, Context context, ActionListenerProvider actionDelegateFactory) {
        // Held as the RefactorBaseViewObject type, which is the type passed to the shared binder.
        RefactorBaseViewObject<NormalNewsNoneImageViewObject.ViewHolder> baseViewObject = new NormalNewsNoneImageViewObject(context, model, actionDelegateFactory);
        NewsItemBinder.bindNewsItem(model, baseViewObject);

        return baseViewObject;
    }
}
