/*
 * Builds the list row for a special-subject news item: the view object is created, NewsItemBinder
 * copies the model's shared news fields into it, and the model's special tag list is attached for
 * the bind step.
 */
package common.utils.list_components.components_pro.SpecialSubject.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.NewsItemBinder;
import common.utils.list_components.components_pro.SpecialSubject.view_object.SpecialSubjectViewObject;
import common.utils.model.RefactorNewsItemModel;

public class SpecialSubjectFactory {

    public static ViewObject createViewObject(RefactorNewsItemModel item, Context context, ActionListenerProvider actionListenerProvider) {
        SpecialSubjectViewObject viewObject = new SpecialSubjectViewObject(context, item, actionListenerProvider);
        NewsItemBinder.bindNewsItem(item, viewObject);
        // item.getData() must be non-null here, and the list reference is shared with the model
        // rather than copied.
        viewObject.special_tag_list = item.getData().getSpecial_tag_list();
        return viewObject;
    }
}
