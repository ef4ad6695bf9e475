package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.WeMediaMySubSection.factory.SectionViewObjectFactory;
import common.utils.list_components.components.WeMediaMySubSection.model.SectionModel;

/**
 * Stateless singleton factory.
 */
final class WeMediaMySubSectionFactory implements rx.functions.Func3 {
    private WeMediaMySubSectionFactory() {
    }

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    private static final WeMediaMySubSectionFactory INSTANCE = new WeMediaMySubSectionFactory();

    @Override
    public Object call(Object sectionModel, Object context, Object actionListenerProvider) {
        // Unlike the other factories, sectionModel must be a SectionModel rather than a news or topic item
        // model. Context and ActionListenerProvider follow.
        return SectionViewObjectFactory.createViewObject(
                (SectionModel) sectionModel,
                (Context) context,
                (ActionListenerProvider) actionListenerProvider);
    }
}
