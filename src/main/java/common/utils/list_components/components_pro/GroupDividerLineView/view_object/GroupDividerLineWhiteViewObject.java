/*
 * White variant of the group divider: it returns its own layout and, when bound, collapses itself
 * if nothing comes before it or another white divider does.
 */
package common.utils.list_components.components_pro.GroupDividerLineView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.ThemedViewObjectBase;

public class GroupDividerLineWhiteViewObject extends ThemedViewObjectBase<RecyclerView.ViewHolder> {
    public GroupDividerLineWhiteViewObject(Context context, Object model, ActionListenerProvider actionDelegateFactory) {
        super(context, model, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_pic_group_while_divider_line;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindViewHolder(holder);
        // Unlike the plain divider, only a preceding white divider hides this row; a web view or a
        // plain divider before it leaves it shown.
        ViewObject prev = getPrevSibling();
        // Hidden when first in the list or directly after another white divider
        if (prev != null && !(prev instanceof GroupDividerLineWhiteViewObject)) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the row's height; both branches set visibility because holders are
            // reused.
            holder.itemView.setVisibility(View.GONE);
        }
    }
}
