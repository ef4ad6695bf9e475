package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.SearchView.action.SearchViewActionHandler;

/**
 * Stateless singleton over SearchViewActionHandler.
 */
final class SearchViewBinder implements rx.functions.Action4 {
    private SearchViewBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    private static final SearchViewBinder INSTANCE = new SearchViewBinder();

    @Override
    public void call(Object arg0, Object arg1, Object arg2, Object arg3) {
        // arg2 must be a String or null. The (Integer) cast lets a null arg1 pass unchanged.
        SearchViewActionHandler.handleSearchAction(
                (Context) arg0,
                (Integer) arg1,
                (String) arg2,
                (ViewObject) arg3);
    }
}
