package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components_pro.SpecialSubject.factory.SpecialSubjectFactory;
import common.utils.model.RefactorNewsItemModel;

/**
 * Stateless singleton building the special subject view for key 11.
 */
final class SpecialSubjectViewCreator implements e.c.q {
    private static final SpecialSubjectViewCreator INSTANCE = new SpecialSubjectViewCreator();

    private SpecialSubjectViewCreator() {}

    public static e.c.q getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object p1, Object p2, Object p3) {
        return SpecialSubjectFactory.createViewObject((RefactorNewsItemModel) p1, (Context) p2, (ActionListenerProvider) p3);
    }
}
