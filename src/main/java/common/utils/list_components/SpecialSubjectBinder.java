package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.SpecialSubject.action.SpecialSubjectActions;

/**
 * Stateless singleton over SpecialSubjectActions.
 */
final class SpecialSubjectBinder implements rx.functions.Action4 {
    private SpecialSubjectBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final SpecialSubjectBinder INSTANCE = new SpecialSubjectBinder();

    @Override
    public void call(Object arg0, Object arg1, Object arg2, Object arg3) {
        // arg2 is passed on uncast, so any type reaches the handler. Only Context, Integer and
        // ViewObject are checked here.
        SpecialSubjectActions.handleAction(
                (Context) arg0,
                (Integer) arg1,
                arg2,
                (ViewObject) arg3);
    }
}
