/*
 * A Func3 that the registry pairs with module key 11 for RefactorNewsItemModel rows; it forwards
 * to SpecialSubjectFactory.createViewObject.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.SpecialSubject.factory.SpecialSubjectFactory;
import common.utils.model.RefactorNewsItemModel;

final class SpecialSubjectViewCreator implements rx.functions.Func3 {
    /**
     * There are no other fields, so the one shared instance serves every call without carrying
     * state.
     */
    private static final SpecialSubjectViewCreator INSTANCE = new SpecialSubjectViewCreator();

    private SpecialSubjectViewCreator() {}

    public static rx.functions.Func3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object p1, Object p2, Object p3) {
        return SpecialSubjectFactory.createViewObject((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
