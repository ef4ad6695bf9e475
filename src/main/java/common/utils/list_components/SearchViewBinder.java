/*
 * Forwards search view actions to SearchViewActionHandler.handleSearchAction as an untyped rx
 * Action4. The arguments come in the order Context, action id, cid and ViewObject, and each is
 * cast before the call.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components.SearchView.action.SearchViewActionHandler;

final class SearchViewBinder implements rx.functions.Action4 {
    private SearchViewBinder() {
    }

    public static rx.functions.Action4 getInstance() {
        return INSTANCE;
    }

    /**
     * The single instance, created at class initialization. The class holds no other state.
     */
    private static final SearchViewBinder INSTANCE = new SearchViewBinder();

    @Override
    public void call(Object context, Object actionId, Object cid, Object viewObject) {
        // cid must be a String or null. The (Integer) cast lets a null actionId pass unchanged.
        SearchViewActionHandler.handleSearchAction(
                (Context) context,
                (Integer) actionId,
                (String) cid,
                (ViewObject) viewObject);
    }
}
