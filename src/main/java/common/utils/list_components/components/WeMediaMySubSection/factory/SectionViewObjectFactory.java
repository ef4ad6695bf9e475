/*
 * Builds the list item for a section header by wrapping the given model, context and action
 * listener provider in a new SectionViewObject.
 */
package common.utils.list_components.components.WeMediaMySubSection.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.WeMediaMySubSection.model.SectionModel;
import common.utils.list_components.components.WeMediaMySubSection.view_object.SectionViewObject;

public class SectionViewObjectFactory {

    /**
     * The model is passed in as the view object's extra data, but the shown binding never reads
     * it, so the header text comes from SectionViewObject's own title field.
     */
    public static ViewObject createViewObject(SectionModel model, Context context, ActionListenerProvider actionDelegateFactory) {
        return new SectionViewObject(context, model, actionDelegateFactory);
    }
}
