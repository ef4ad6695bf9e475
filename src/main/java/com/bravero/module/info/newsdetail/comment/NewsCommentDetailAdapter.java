/*
 * Adapter for a comment thread: row 0 shows the head comment and row n shows reply n−1 from its
 * sub-comment list. Each bind parses the commenter's name and avatar from a JSON user-info string,
 * loads the avatar with Glide and wires per-row listeners that call back into openChannel and
 * onLikeClick. A like updates the comment in place, redraws its count, posts a CommentLikeEvent
 * and sends the request through postLike. The context must be an RxAppCompatActivity, since
 * postLike ties the request to its lifecycle.
 */
package com.bravero.module.info.newsdetail.comment;

import common.utils.model.ModelBase;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;
import com.bravero.router.Router;
import com.bumptech.glide.Glide;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.news.Comment;
import common.utils.net.ApiClientFactory;
import common.utils.utils.ImageSizeUtils;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.image.AvatarTransform;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsCommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Comment headComment;
    private Animation diggAnimation;
    private String url;
    /**
     * Source value forwarded to StatReporter with each like.
     */
    private int from = 0;

    public NewsCommentDetailAdapter(Context context, Comment comment, String url, int from) {
        this.context = context;
        this.headComment = comment;
        this.url = url;
        this.from = from;
        // Loaded once and reused for every like tap.
        diggAnimation = AnimationUtils.loadAnimation(this.context,  R.anim.digg_click_scale);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        View view = View.inflate(context, R.layout.comment_detail_item, null);
        DetailViewHolder holder = new DetailViewHolder(view);
        holder.Root = view.findViewById(R.id.root);
        holder.layoutHeader = (LinearLayout) view.findViewById(R.id.layout_header);
        holder.tvSubCount = (TextView) view.findViewById(R.id.tv_sub_count);
        holder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        holder.tvName = (TextView) view.findViewById(R.id.tv_name);
        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        final Comment comment;
        // Row 0 is the head comment on white; any other row is reply position−1 on a #fafafa
        // background.
        if (position == 0) {
            comment = headComment;
            holder.Root.setBackgroundColor(Color.WHITE);
        } else {
            comment = headComment.getSub_comment().get(position - 1);
            holder.Root.setBackgroundColor(Color.parseColor("#fafafa"));
        }
        // Only the first reply row shows the header with the reply count; for example, with 3
        // replies, row 1 shows the reply label followed by 3.
        if (position == 1) {
            holder.layoutHeader.setVisibility(View.VISIBLE);
            holder.tvSubCount.setText(context.getResources().getString(R.string.reply) + " " + headComment.getSub_comment().size());
        } else {
            holder.layoutHeader.setVisibility(View.GONE);
        }
        final String userinfo = comment.getUser_info();
        String name = null;
        String headUrl = null;
        // nick_name is used unless it is empty, and user_name is used otherwise. If user_info is
        // not valid JSON or a key is missing, the exception is printed and name and headUrl keep
        // whatever was set before it, so both can stay null.
        try {
            JSONObject jsonObj = new JSONObject(userinfo);
            String userName = jsonObj.getString("user_name");
            String nickname = jsonObj.getString("nick_name");
            if (TextUtils.isEmpty(nickname)) {
                name = userName;
            } else {
                name = nickname;
            }
            headUrl = jsonObj.getString("img_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(context).load(ImageSizeUtils.getSizedUrl(headUrl, holder.ivAvatar)).centerCrop().crossFade().error(R.drawable.comment_avata).transform(new AvatarTransform(context)).into(holder.ivAvatar);
        holder.ivAvatar.setOnClickListener(CommentAvatarClickListener.create(this,comment));
        holder.tvName.setText(name);
        holder.tvTime.setText(comment.getPdate());
        // The date is shown only on the head row.
        if (position == 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        holder.tvNum.setText(comment.getLikes());
        // diggok 1 marks a comment the user already liked and selects the filled like icon.
        if (comment.getDiggok() == 1) {
            holder.tvNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_plus_done, 0);
        } else {
            holder.tvNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_plus, 0);
        }
        holder.tvContent.setText(comment.getMessage());
        // The listener captures this position so onLikeClick can write the reply back to the same
        // list slot.
        holder.tvNum.setOnClickListener(CommentLikeClickListener.create(this,comment,position));
    }

    /**
     * Opens the channel page for the comment's author by passing its uid to the router; the
     * clicked view is not used.
     */
    final void openChannel(final Comment bean, final View v) {
        Bundle bundle = new Bundle();
        bundle.putString("uid",bean.getUid());
        Router.startActivity(context, "wemedia", "channel", bundle);
    }

    /**
     * v must be the like-count TextView. For a comment not yet liked, it reports the click, sends
     * the request, raises the count by one ("7" becomes "8"), marks the comment liked, repaints
     * the view and posts a CommentLikeEvent. An already-liked comment only gets a toast, and the
     * scale animation plays in both cases.
     */
    final void onLikeClick(Comment comment,int position,View v){
        TextView tvNum = (TextView) v;
        if (comment.getDiggok() != 1) {
            QHStatAgent.onEvent(context, "detail_like_click");
            StatReporter.reportComment("", comment.getId(), comment.getUid(), 1, from);
            postLike(comment.getId());
            int num = JsonUtils.toInt(comment.getLikes());
            comment.setLikes(String.valueOf(num + 1));
            comment.setDiggok(1);
            // Replies sit at position−1 in the sub-comment list, and the comment is put back at
            // that index; row 0 is headComment itself, so it needs no write-back.
            if (position > 0) {
                headComment.getSub_comment().remove(position - 1);
                headComment.getSub_comment().add(position - 1, comment);
            }
            tvNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_plus_done, 0);
            tvNum.setTextColor(context.getResources().getColor(R.color.color4));
            tvNum.setText(comment.getLikes());
            QEventBus.getEventBus().post(new NewsEvents.CommentLikeEvent(comment));
        } else {
            ToastUtil.show(R.string.comment_digged);
        }
        tvNum.startAnimation(diggAnimation);
    }

    @Override
    public int getItemCount() {
        // No head comment gives 0 rows, a head with no reply list gives 1, and otherwise there is
        // one row per reply plus the head; for example, 3 replies give 4.
        return headComment != null ? (headComment.getSub_comment() != null ? headComment.getSub_comment().size() + 1 : 1) : 0;
    }

    /**
     * New replies go to index 0, so they appear as row 1 just under the head; a null reply list is
     * replaced with a new one-item list. headComment must not be null.
     */
    public void addComment(Comment comment) {
        if (headComment.getSub_comment() != null) {
            headComment.getSub_comment().add(0, comment);
        } else {
            List<Comment> comments = new ArrayList<>();
            comments.add(comment);
            headComment.setSub_comment(comments);
        }
    }

    public Comment getHeadComment(){
        return headComment;
    }

    private static class DetailViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvNum;
        TextView tvContent;
        TextView tvSubCount;
        LinearLayout layoutHeader;
        View Root;

        public DetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sends the like request: success is ignored, and errors are only printed by
     * ErrorPrintSingleton. The device id gets the current time appended, and an encoding failure
     * leaves the url empty.
     */
    private void postLike(String comment_id) {
        NewsApi mRetroApiService = ApiClientFactory.getApiByType(2, NewsApi.class);
        String device_id = DeviceInfo.getDeviceId() + System.currentTimeMillis();
        String encodeUrl = "";
        try {
            encodeUrl = URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        rx.Observable<ModelBase> resultObservable = mRetroApiService.likeComment(encodeUrl, comment_id, device_id);
        resultObservable
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context).bindToLifecycle())
                .subscribe(new rx.functions.Action1<ModelBase>() {
                    @Override
                    public void call(ModelBase modelBase) {
                    }
                }, ErrorPrintSingleton.getInstance());
    }
}
