/*
 * A group view object that is both the container of its rows and, as one of its own children, the
 * header row. The header binds the title and a delete button. coreViewCount tracks the content
 * rows, so the group empties itself when its last content row is removed.
 */
package common.utils.list_components.components_pro.NewsGroup.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.multipletheme.widget.ThemedTextView;

import common.utils.list_components.ThemedViewObjectGroup;

public class NewsGroupViewObject extends ThemedViewObjectGroup<NewsGroupViewObject.GroupNewsViewVH> {

    public String title;
    public boolean deleteFlag;
    /**
     * Counts only rows added through addDataViewObject; the header, dividers and footer are not
     * included.
     */
    public int coreViewCount;

    public NewsGroupViewObject(Context context, Object model, ActionListenerProvider actionDelegateFactory) {
        super(context, model, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_pic_group_news;
    }

    @Override
    public void onBindViewHolder(NewsGroupViewObject.GroupNewsViewVH holder) {
        super.onBindViewHolder(holder);

        // An empty title collapses the header with GONE, and the delete button is hidden with it.
        if (!TextUtils.isEmpty(title)) {
            holder.mTitleTxt.setText(title);
            holder.itemView.setVisibility(View.VISIBLE);
            if (deleteFlag) {
                holder.mDelImgContainer.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space reserved while hiding it.
                holder.mDelImgContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mTitleTxt.setText(null);
            holder.mDelImgContainer.setVisibility(View.INVISIBLE);
            holder.itemView.setVisibility(View.GONE);
        }

        // Passes the container view along with the delete action.
        holder.mDelImgContainer.setOnClickListener(v -> {
            raiseAction(AppResources.Id.vo_action_id_delete, holder.mDelImgContainer);
        });
    }

    public void addDataViewObject(ViewObject viewObject) {
        addViewObject(viewObject);
        coreViewCount++;
    }

    /**
     * Example: with coreViewCount 1, removing that row brings the count to 0 and removeAll drops
     * the remaining header, divider and footer rows.
     */
    public void removeDataViewObject(ViewObject viewObject) {
        removeViewObject(viewObject);
        coreViewCount--;
        if (coreViewCount == 0) {
            removeAll();
        }
    }

    /**
     * Same counting as removeDataViewObject, but it clears the list from getViewObjectList()
     * directly and returns true only when the group has just become empty, so the caller can
     * react.
     */
    public boolean removeCoreData(ViewObject viewObject) {
        removeViewObject(viewObject);
        coreViewCount--;
        if (coreViewCount == 0) {
            getViewObjectList().clear();
            return true;
        }
        return false;
    }


    public static class GroupNewsViewVH extends RecyclerView.ViewHolder {
        private ThemedTextView mTitleTxt;
        private FrameLayout mDelImgContainer;

        public GroupNewsViewVH(View itemView) {
            super(itemView);
            mTitleTxt = itemView.findViewById(AppResources.Id.title_txt);
            mDelImgContainer = itemView.findViewById(AppResources.Id.del_img_container);
        }
    }
}
