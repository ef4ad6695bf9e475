/*
 * Routes actions from the search row: the click id opens the search URL from AppConfig in
 * CommonWebViewActivity, passing 1 as the third argument.
 */
package common.utils.list_components.components.SearchView.action;

import android.content.Context;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.CommonWebViewActivity;
import common.utils.page.AppConfig;

public class SearchViewActionHandler {
    public static void handleSearchAction(Context ctx, int id, String cid, ViewObject sender) {

        // This is the id SearchViewViewObject raises from its row click listener.
        if (id == AppResources.Id.vo_action_id_click) {
            CommonWebViewActivity.start(ctx, AppConfig.getSearchUrl(), 1);
        } else if (id == AppResources.Id.vo_action_id_search_code) {
        }
    }
}
