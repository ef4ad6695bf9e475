/*
 * Shows a search bar row in a list. Tapping anywhere on the row raises the click action id, which
 * SearchViewActionHandler turns into opening the search page. The view object also carries two
 * boolean flags that callers can set and read through getters and setters.
 */
package common.utils.list_components.components.SearchView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectBase;

public class SearchViewViewObject extends ThemedViewObjectBase<SearchViewViewObject.SearchViewVH> {

    private boolean isNeedChangeModel;

    private boolean isLocalNews;

    public SearchViewViewObject(Context context, Object extraData, ActionListenerProvider actionHandler) {
        super(context, extraData, actionHandler);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.rv_content_search_view;
    }

    @Override
    public void onBindViewHolder(SearchViewVH holder) {
        super.onBindViewHolder(holder);
        // Each bind sets a new listener on the row, replacing the one from any earlier bind, so a
        // tap raises the action through the object bound most recently.
        holder.itemView.setOnClickListener(v -> {
            raiseAction(AppResources.Id.vo_action_id_click);
        });
    }

    public static class SearchViewVH extends RecyclerView.ViewHolder {
        ImageView searchCodeImg;

        public SearchViewVH(View itemView) {
            super(itemView);
            searchCodeImg = (ImageView) itemView.findViewById(AppResources.Id.search_code_img);
        }
    }

    public void setNeedChangeModel(boolean needChangeModel) {
        isNeedChangeModel = needChangeModel;
    }

    public boolean isNeedChangeModel() {
        return isNeedChangeModel;
    }

    public boolean isLocalNews() {
        return isLocalNews;
    }

    public void setLocalNews(boolean localNews) {
        isLocalNews = localNews;
    }
}
