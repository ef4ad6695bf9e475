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
    public void call(Object context, Object actionId, Object data, Object viewObject) {
        // data is passed on uncast, so any type reaches the handler. Only Context, Integer and
        // ViewObject are checked here.
        SpecialSubjectActions.handleAction(
                (Context) context,
                (Integer) actionId,
                data,
                (ViewObject) viewObject);
    }
}
