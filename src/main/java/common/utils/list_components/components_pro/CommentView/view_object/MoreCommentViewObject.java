/*
 * Renders the "more comments" entry in a comment list. It inflates its own layout and keeps no
 * child views in its holder. On bind it only installs a click listener that raises the
 * more_comment action with the Comment it was built around, so whatever handles that action
 * decides what happens.
 */
package common.utils.list_components.components_pro.CommentView.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.news.Comment;

public class MoreCommentViewObject extends ThemedViewObjectBase<MoreCommentViewObject.MoreCommentViewVH> {

    public static class MoreCommentViewVH extends RecyclerView.ViewHolder {

        public MoreCommentViewVH(View itemView) {
            super(itemView);
        }

    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout. layout_comment_more_cmt;
    }

    /**
     * Filled by the factory from the model's style; nothing in this class reads it.
     */
    public int stype;

    public MoreCommentViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
    }

    @Override
    public void onBindViewHolder(MoreCommentViewVH holder) {
        super.onBindViewHolder(holder);
        Comment moreCmt = (Comment) getData();
        holder.itemView.setOnClickListener(view->{
            raiseAction(AppResources.Id.more_comment, moreCmt);
        });
    }


}
