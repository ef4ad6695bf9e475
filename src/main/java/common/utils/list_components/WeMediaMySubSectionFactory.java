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
    public Object call(Object arg0, Object arg1, Object arg2) {
        // Unlike the other factories, arg0 must be a SectionModel rather than a news or topic item
        // model. Context and ActionListenerProvider follow.
        return SectionViewObjectFactory.createViewObject(
                (SectionModel) arg0,
                (Context) arg1,
                (ActionListenerProvider) arg2);
    }
}
