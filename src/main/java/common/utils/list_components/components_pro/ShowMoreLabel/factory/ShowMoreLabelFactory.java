/*
 * Builds a show-more label view object by constructing it and then copying the model's title,
 * footer and open URL into its public fields.
 */
package common.utils.list_components.components_pro.ShowMoreLabel.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.ShowMoreLabel.view_object.ShowMoreLabelViewObject;
import common.utils.model.news.ShowMoreLabel;

public class ShowMoreLabelFactory {
    public static ViewObject createViewObject(ShowMoreLabel model, Context context, ActionListenerProvider actionDelegateFactory) {
        ShowMoreLabelViewObject viewObject = new ShowMoreLabelViewObject(context, model, actionDelegateFactory);
        bindModel(model, viewObject);
        return viewObject;
    }

    /**
     * Overwrites all three fields, so it can also rebind an existing view object to another model;
     * a null model throws on the first getter.
     */
    public static void bindModel(ShowMoreLabel model, ShowMoreLabelViewObject viewObject) {
        viewObject.title = model.getTitle();
        viewObject.footer = model.getFooter();
        viewObject.open_url = model.getOpenurl();
    }
}
