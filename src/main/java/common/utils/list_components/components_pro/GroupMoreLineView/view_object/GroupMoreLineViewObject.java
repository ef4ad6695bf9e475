/*
 * A footer row for a grouped list that shows a caption and reports taps through the action
 * listener. The caption comes from the public title field, which the creator sets after
 * construction and before the row is bound.
 */
package common.utils.list_components.components_pro.GroupMoreLineView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.widget.ThemedTextView;

import common.utils.list_components.ThemedViewObjectBase;

public class GroupMoreLineViewObject extends ThemedViewObjectBase<GroupMoreLineViewObject.GroupMoreViewVH> {

    /**
     * Set by the creator after construction; null or empty makes binding fall back to the built-in
     * label.
     */
    public String title;

    public GroupMoreLineViewObject(Context context, Object model, ActionListenerProvider actionDelegateFactory) {
        super(context, model, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_pic_group_news_more;
    }

    @Override
    public void onBindViewHolder(GroupMoreLineViewObject.GroupMoreViewVH holder) {
        super.onBindViewHolder(holder);

        if (!TextUtils.isEmpty(title)) {
            holder.mTitleTxt.setText("" + title);
        } else {
            // Fixed default caption, used whenever title is null or empty.
            holder.mTitleTxt.setText("查看更多");
        }

        // A fresh listener is attached on each bind, so a tap raises the click action for
        // whichever object currently owns this recycled holder.
        holder.itemView.setOnClickListener(v -> {
            raiseAction(AppResources.Id.vo_action_id_click);
        });

    }

    public static class GroupMoreViewVH extends RecyclerView.ViewHolder {
        private ThemedTextView mTitleTxt;

        public GroupMoreViewVH(View itemView) {
            super(itemView);
            // The caption view is looked up once per holder and reused across binds.
            mTitleTxt = itemView.findViewById(AppResources.Id.title_txt);
        }
    }
}
