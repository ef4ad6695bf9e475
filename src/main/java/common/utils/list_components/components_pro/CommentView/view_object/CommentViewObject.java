/*
 * Renders one comment row in a RecyclerView. The factory fills the public fields below, and
 * onBindViewHolder pushes them into the CommentViewVH views, wires the avatar, like, item and
 * "more" clicks, and rebuilds the inline reply list. Clicks go out through raiseAction with the
 * wrapped Comment. The like click also writes the new count and liked flag back into that Comment
 * and into this object's fields, so later binds show the liked state.
 */
package common.utils.list_components.components_pro.CommentView.view_object;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.router.Router;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.news.Comment;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

import java.util.List;

import org.json.JSONObject;

public class CommentViewObject extends ThemedViewObjectBase<CommentViewObject.CommentViewVH> {

    /**
     * Looks up the row's child views once per inflated item. RecyclerView reuses holders across
     * items, which is why the bind resets every view it touches.
     */
    public static class CommentViewVH extends RecyclerView.ViewHolder {
        private TextView user_name, time, zan_num, message, comment_num, comment_more_tv;
        private GlideImageView user_img;
        private LinearLayout subcommentView;

        public CommentViewVH(View itemView) {
            super(itemView);
            user_name = itemView.findViewById(AppResources.Id.comment_account);
            user_img = itemView.findViewById(AppResources.Id.comment_avata);
            time = itemView.findViewById(AppResources.Id.comment_time);
            comment_num = itemView.findViewById(AppResources.Id.sub_num);
            zan_num = itemView.findViewById(AppResources.Id.comment_plus_num);
            message = itemView.findViewById(AppResources.Id.comment_content);
            subcommentView = itemView.findViewById(AppResources.Id.sub_comment);
            comment_more_tv = itemView.findViewById(AppResources.Id.comment_more_tv);
        }

    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.layout_comment_row;
    }

    /**
     * Display values copied from the Comment by the factory; likes is kept as text and parsed only
     * when a like is added.
     */
    public String id, pdate, pid, uid, page_id, status, message, group_label, likes;
    public List<Comment> sub_comment;
    public int sub_next;
    public String nick_name, img_url, ext;
    /**
     * 1 means the comment is already liked; any other value is treated as not liked.
     */
    public int diggok;
    public Animation mClickAnim;

    public CommentViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        super(context, data, actionDelegateFactory);
        // Loaded once per view object and replayed on every like tap.
        mClickAnim = AnimationUtils.loadAnimation(context, AppResources.Anim.digg_click_scale);
    }

    @Override
    public void onBindViewHolder(CommentViewVH holder) {
        super.onBindViewHolder(holder);
        // getData holds the Comment passed to the constructor; the lambdas below capture it.
        Comment model = (Comment) getData();
        // Shows the size of the embedded reply list, with a null list counted as 0.
        holder.comment_num.setText(sub_comment != null ? "" + sub_comment.size() : "0");
        holder.zan_num.setText(likes);
        holder.time.setText(pdate);
        holder.user_name.setText(nick_name);
        holder.user_img.load(img_url, (rb, iv) -> {
            rb.centerCrop().crossFade().error(AppResources.Drawable. comment_avata).transform(new AvatarTransform(holder.user_img.getContext())).into(iv);
        });
        // The profile screen is opened with the uid read from the model, not with the uid field.
        holder.user_img.setOnClickListener(view->{
            Bundle bundle = new Bundle();
            bundle.putString("uid", model.getUid());
            Router.startActivity(getContext(), "wemedia", "channel", bundle);
        });
        holder.message.setText(message);

        if (diggok == 1) {
            holder.zan_num.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.Drawable.comment_plus_done, 0);
            holder.zan_num.setTextColor(holder.zan_num.getContext().getResources().getColor(AppResources.Color.color4));
        } else {
            holder.zan_num.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.Drawable.comment_plus, 0);
            holder.zan_num.setTextColor(holder.zan_num.getContext().getResources().getColor(AppResources.Color.color5));
        }

        // A first tap raises the like action and then updates locally: likes "12" becomes "13" in
        // both the model and the field, diggok becomes 1, and the icon and colour switch. Later
        // taps only show a toast. The scale animation plays in both cases.
        holder.zan_num.setOnClickListener(v->{
            TextView clickView = (TextView) v;
            if (diggok != 1) {
                raiseAction(AppResources.Id.comment_plus_num, model);
                int zannum = JsonUtils.toInt(likes);
                model.setLikes(String.valueOf(zannum + 1));
                likes = model.getLikes();
                model.setDiggok(1);
                clickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.Drawable.comment_zan_success, 0);
                clickView.setTextColor(holder.zan_num.getContext().getResources().getColor(AppResources.Color.color4));
                clickView.setText(model.getLikes());
                diggok = 1;
            } else {
                ToastUtil.show(AppResources.Strings.comment_digged);
            }
            clickView.startAnimation(mClickAnim);
        });

        // Holders are recycled, so without this the previous item's reply rows would remain.
        holder.subcommentView.removeAllViews();
        if (sub_comment != null && sub_comment.size() > 0) {
            holder.subcommentView.setVisibility(View.VISIBLE);
            for (Comment subcmt : sub_comment) {
                View root = View.inflate(holder.subcommentView.getContext(), AppResources.Layout.row_comment_sub, null);
                TextView comment_account_sub = root.findViewById(AppResources.Id.comment_account_sub);
                TextView comment_sub_msg_tv = root.findViewById(AppResources.Id.comment_sub_msg_tv);
                View view = root.findViewById(AppResources.Id.comment_sub_line);
                // The divider under a reply is hidden on the last shown reply (the third at most).
                if (sub_comment.indexOf(subcmt) >= 2 || sub_comment.indexOf(subcmt) == sub_comment.size() - 1) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                // Only the first three sub-comments are shown; the rest are reached through the "more" link
                if (sub_comment.indexOf(subcmt) >= 3) {
                    // With five replies, rows for indexes 0 to 2 are added. Index 3 shows the link
                    // with the total of 5 and ends the loop, so the fourth and fifth replies are
                    // never inflated.
                    holder.comment_more_tv.setVisibility(View.VISIBLE);
                    holder.comment_more_tv.setText("查看全部" + sub_comment.size() + "条评论");
                    holder.comment_more_tv.setOnClickListener(view1 -> raiseAction(AppResources.Id.comment_more_tv, model));
                    break;
                } else {
                    // With three or fewer replies the link is hidden on every pass, since a
                    // recycled holder may still show it.
                    holder.comment_more_tv.setVisibility(View.GONE);
                }
                StringBuilder sb = new StringBuilder();
                // Unlike the factory, getString throws on a missing key, so a reply whose user
                // info lacks either name shows a blank name. nick_name still falls back to
                // user_name when it is empty.
                try {
                    JSONObject jsonObj = new JSONObject(subcmt.getUser_info());
                    String userName = jsonObj.getString("user_name");
                    String nick_name = jsonObj.getString("nick_name");
                    sb.append(TextUtils.isEmpty(nick_name) ? userName : nick_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                comment_account_sub.setText(sb);
                comment_sub_msg_tv.setText(subcmt.getMessage());
                holder.subcommentView.addView(root);
            }
        } else {
            // Both views are hidden when there are no replies, so a recycled row shows neither.
            holder.comment_more_tv.setVisibility(View.GONE);
            holder.subcommentView.setVisibility(View.GONE);
        }


        // A tap elsewhere on the row raises the generic click action with the Comment.
        holder.itemView.setOnClickListener(view1->{
                raiseAction(AppResources.Id.vo_action_id_click, model);
        });
    }
}
