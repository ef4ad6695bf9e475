/*
 * Binds a large video thumbnail card: picture, duration badge, author avatar and name, title, play
 * count and comment count. All of its content comes from public fields set before binding, such as
 * by VideoBigThumbnailFactory, not from the wrapped data object. Each bind resets the visibility,
 * text and icons of the optional labels, so recycled holders never keep a previous item's state.
 * Tapping the card raises the click action id, and the share button raises the share id.
 */
package common.utils.list_components.components.VideoBigThumbnail.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.JsonUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.resources.AppResources;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.Transformation;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.widget.GlideControl.GlideImageLoader;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

public class VideoBigThumbnailViewObject extends ThemedViewObjectBase<VideoBigThumbnailViewObject.ViewHolder> {

    /**
     * Shown as given, without formatting; null or empty hides the duration badge.
     */
    public String videoDuring;
    public String imgUrl;
    public String avatarUrl;
    public String title;
    public String source ;
    public String watches;
    public String comment;

    public VideoBigThumbnailViewObject(Context context, Object data, ActionListenerProvider provider) {
        super(context, data, provider);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.rv_video_news;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        // Both branches set visibility, because a recycled holder may still show a badge from an
        // earlier item.
        if (!TextUtils.isEmpty(videoDuring)) {
            viewHolder.how_long.setText(videoDuring);
            viewHolder.how_long.setVisibility(View.VISIBLE);
            viewHolder.how_long.setBackgroundResource(AppResources.Drawable.news_type_bg);
            viewHolder.how_long.setTextColor(0xffd8d8d8);
        } else {
            viewHolder.how_long.setVisibility(View.GONE);
        }


        viewHolder.news_img.loadImage(imgUrl);

        // The avatar loads through a callback that receives Glide's request builder. The callback
        // adds a placeholder drawable and AvatarTransform before loading into the image view.
        viewHolder.user_img.loadImageWithRequest(avatarUrl, new GlideImageLoader.ImageLoadCallback() {
            @Override
            public void onLoad(DrawableRequestBuilder requestBuilder, ImageView img) {

                requestBuilder.placeholder(viewHolder.user_img.getContext().getResources().getDrawable(AppResources.Drawable.livechannel_item_logo))
                        .transform(new Transformation[]{new AvatarTransform(viewHolder.user_img.getContext())})
                        .into(img);
            }
        });

        viewHolder.video_title.setText(title);

        viewHolder.user_name.setText(source);

        // Both an empty value and the exact text "0" hide the count. INVISIBLE keeps the label's
        // space, so nearby views do not move, and the leading icon is removed as well.
        if (TextUtils.isEmpty(watches) || watches.equals("0")) {
            viewHolder.play_num.setText("");
            viewHolder.play_num.setVisibility(View.INVISIBLE);
            viewHolder.play_num.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else {
            // The play count is passed through JsonUtils.formatCount, while the comment count
            // below is shown as raw text.
            viewHolder.play_num.setText(JsonUtils.formatCount(watches));
            viewHolder.play_num.setVisibility(View.VISIBLE);
            viewHolder.play_num.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.video_icon_watch,0,0,0);
        }

        // Uses the same rule as the play count: empty or "0" hides the label and its icon.
        if (TextUtils.isEmpty(comment)|| comment.equals("0")) {
            viewHolder.comment_num.setText("");
            viewHolder.comment_num.setVisibility(View.INVISIBLE);
            viewHolder.comment_num.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else {
            viewHolder.comment_num.setText(comment);
            viewHolder.comment_num.setVisibility(View.VISIBLE);
            viewHolder.comment_num.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.video_icon_message,0,0,0);
        }

        viewHolder.share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseAction(AppResources.Id.vo_action_id_share);
            }
        });

        // The share button is set to GONE on every bind, so its listener above has no effect while
        // the button stays hidden.
        viewHolder.share_btn.setVisibility(View.GONE);



        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                raiseAction(AppResources.Id.vo_action_id_click);
            }
        });
    }

    /**
     * The fields are package-private and read only by onBindViewHolder. They are looked up once
     * when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        GlideImageView news_img;
        GlideImageView user_img;
        TextView how_long;
        ImageView share_btn;
        TextView video_title;
        TextView user_name;
        TextView play_num;
        TextView comment_num;

        public ViewHolder(View itemView) {
            super(itemView);
            news_img=(GlideImageView) itemView.findViewById(AppResources.Id.news_img);
            user_img=(GlideImageView) itemView.findViewById(AppResources.Id.user_img);
            how_long=(TextView) itemView.findViewById(AppResources.Id.how_long);
            share_btn=(ImageView) itemView.findViewById(AppResources.Id.share_btn);
            video_title=(TextView) itemView.findViewById(AppResources.Id.video_title);
            user_name=(TextView) itemView.findViewById(AppResources.Id.user_name);
            play_num=(TextView) itemView.findViewById(AppResources.Id.play_num);
            comment_num=(TextView) itemView.findViewById(AppResources.Id.comment_num);
        }
    }
}
