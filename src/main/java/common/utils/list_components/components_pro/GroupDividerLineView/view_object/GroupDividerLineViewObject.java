/*
 * Supplies the layout for a group divider row and, on every bind, shows or collapses that row
 * depending on the type of the view object just before it, so a divider never follows another
 * divider or a web view.
 */
package common.utils.list_components.components_pro.GroupDividerLineView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.list_components.components.RecyclableWebView.view_object.RecyclableWebViewObject;

public class GroupDividerLineViewObject extends ThemedViewObjectBase<RecyclerView.ViewHolder> {

    public GroupDividerLineViewObject(Context context, Object model, ActionListenerProvider actionDelegateFactory) {
        super(context, model, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_pic_group_news_divider_line;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindViewHolder(holder);
        // The neighbour is checked on each bind, and both branches set visibility explicitly,
        // because a recycled holder may still carry the visibility from another position.
        ViewObject prev = getPrevSibling();
        // Hidden when first in the list or directly after another divider or a web view
        if (prev != null && !(prev instanceof GroupDividerLineViewObject) && !(prev instanceof RecyclableWebViewObject)) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden divider takes no height in the list.
            holder.itemView.setVisibility(View.GONE);
        }
    }
}
