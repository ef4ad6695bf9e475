/*
 * Builds and fills a live or topic news row: cover image, title, watch count, a status tag, author
 * avatar and source. The tag comes from news_type and, for live items, from is_live and is_book
 * read out of the news_data JSON string. The inherited viewType changes the tag's styling, decides
 * whether an unmatched tag is hidden, and selects the avatar helper. Because holders are reused, a
 * view that a branch leaves untouched keeps its state from the previous item.
 */
package common.utils.adapter.news;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.google.gson.JsonSyntaxException;

import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicNewsDataModel;
import common.utils.utils.JsonUtils;
import common.utils.widget.GlideControl.GlideImageLoader;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalLiveVHTemplate extends NewsViewTemplate<NewsItemModel> {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated without attaching to the parent, because RecyclerView attaches rows itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.live_section_content_single_item, parent, false);
        return new NormalNewsViewVH(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, NewsItemModel data) {
        // The holder must come from createViewHolder above; any other holder type throws
        // ClassCastException here.
        NormalNewsViewVH normalNewsViewVH = (NormalNewsViewVH) viewHolder;
        bindNews(data, normalNewsViewVH);
    }

    private void bindNews(NewsItemModel data, final NormalNewsViewVH normalNewsViewVH) {
        normalNewsViewVH.liveImg.setImageUrl(data.getAlbum_pic());
        normalNewsViewVH.liveTitle.setText(data.getTitle() + "");
        String watchesStr = data.getWatches_str();
        // The count shows only for a non-empty value other than the literal strings "null" and
        // "0".
        if (!TextUtils.isEmpty(watchesStr) && !"null".equals(watchesStr) && !"0".equals(watchesStr)) {
            normalNewsViewVH.commentNumTxt.setVisibility(View.VISIBLE);
            normalNewsViewVH.commentNumTxt.setText(watchesStr);
        } else {
            normalNewsViewVH.commentNumTxt.setVisibility(View.GONE);
        }

        String news_type = data.getNews_type();//5是专题
        // News type "5" shows the topic tag (专题) and hides the count; outside viewType 0, the tag
        // text is also set to white.
        if ("5".equals(news_type)) {
            normalNewsViewVH.liveStatus.setVisibility(View.VISIBLE);
            normalNewsViewVH.liveStatus.setText("专题");
            if (viewType == 0) {
                normalNewsViewVH.liveStatus.setBackgroundResource(AppResources.Drawable.shape_special_tag_bg);
            } else {
                normalNewsViewVH.liveStatus.setTextColor(Color.WHITE);
                normalNewsViewVH.liveStatus.setBackgroundResource(AppResources.Drawable.shape_special_tag_bg);
            }
            // 不显示浏览数
            normalNewsViewVH.commentNumTxt.setVisibility(View.GONE);
        } else if ("3".equals(news_type)) {
            // For type "3" the tag is hidden, except in viewType 0, where it keeps its previous
            // state.
            if (viewType != 0) {
                normalNewsViewVH.liveStatus.setVisibility(View.GONE);
            }
            // 不显示浏览数
            normalNewsViewVH.commentNumTxt.setVisibility(View.GONE);
            // 专题新闻
        } else if ("7".equals(news_type)) {
            // Type "7" in viewType 0 only sets the topic text and background; the count is hidden
            // near the end of the method.
            if (viewType == 0) {
                normalNewsViewVH.liveStatus.setText("专题");
                normalNewsViewVH.liveStatus.setBackgroundResource(AppResources.Drawable.shape_special_tag_bg);
            } else {
                TopicNewsDataModel topicNewsDataModel = null;
                try {
                    // Malformed news_data is logged and leaves the model null, so the tag keeps
                    // its previous text and visibility; a parsed but empty name hides the tag.
                    topicNewsDataModel = JsonUtils.fromJson(data.getNews_data(), TopicNewsDataModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (topicNewsDataModel != null) {
                    String name = topicNewsDataModel.getName();
                    normalNewsViewVH.liveStatus.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
                    normalNewsViewVH.liveStatus.setText(name);
                }
                // White text and the tag background are applied whether or not parsing succeeded.
                normalNewsViewVH.liveStatus.setTextColor(Color.WHITE);
                normalNewsViewVH.liveStatus.setBackgroundResource(AppResources.Drawable.shape_special_tag_bg);
            }
        } else {
            // Any other type is treated as a live item, and its tag starts visible.
            normalNewsViewVH.liveStatus.setVisibility(View.VISIBLE);
            String isLive = "";
            String isBook = "";
            if (!TextUtils.isEmpty(data.getNews_data())) {
                JSONObject jsonObject = null;
                // getString throws when a key is missing. A payload with is_live but no is_book
                // therefore keeps isLive and leaves isBook empty, and a malformed payload leaves
                // both empty.
                try {
                    jsonObject = new JSONObject(data.getNews_data());
                    isLive = jsonObject.getString("is_live");
                    isBook = jsonObject.getString("is_book");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 回放
            if ("2".equals(isLive)) {
                // is_live "2" is a replay (回看).
                normalNewsViewVH.liveStatus.setText("回看");
                normalNewsViewVH.liveStatus.setTextColor(Color.WHITE);
                normalNewsViewVH.liveStatus.setBackgroundResource(AppResources.Drawable.shape_replay_tag_bg);
                // 有预约 0 未预约 1已预约
            } else if ("0".equals(isLive)) {
                normalNewsViewVH.liveStatus.setTextColor(Color.WHITE);
                // is_live "0" is upcoming: is_book "0" shows the booking prompt, and any other
                // value, including an empty one, shows already booked.
                if (isBook.equals("0")) {
                    normalNewsViewVH.liveStatus.setText("预约");
                    normalNewsViewVH.liveStatus.setBackgroundResource(AppResources.Drawable.shape_yuyue_tag_bg);
                } else {
                    normalNewsViewVH.liveStatus.setText("已预约");
                    normalNewsViewVH.liveStatus.setBackgroundResource(AppResources.Drawable.shape_yuyued_tag_bg);
                }
                // 直播中
            } else if (isLive.equals("1")) {
                // is_live "1" means live now.
                normalNewsViewVH.liveStatus.setText("直播中");
                normalNewsViewVH.liveStatus.setTextColor(Color.WHITE);
                normalNewsViewVH.liveStatus.setBackgroundResource(AppResources.Drawable.shape_living_tag_bg);
            } else {
                // An unknown or empty is_live hides the tag, except in viewType 0.
                if (viewType != 0) {
                    normalNewsViewVH.liveStatus.setVisibility(View.GONE);
                }
            }
        }

        // Mode 1 picks loadAvatarCircle and every other mode picks loadAvatarPlain; the loader
        // hands its request builder and target view to the callback.
        if (1 == viewType) {
            normalNewsViewVH.authorImg.loadImage(data.getAuthor_img(), new GlideImageLoader.ImageLoadCallback() {
                @Override
                public void onLoad(DrawableRequestBuilder s, ImageView imageView) {
                    loadAvatarCircle(normalNewsViewVH, s, imageView);

                }
            });
        } else {
            normalNewsViewVH.authorImg.loadImage(data.getAuthor_img(), new GlideImageLoader.ImageLoadCallback() {
                @Override
                public void onLoad(DrawableRequestBuilder s, ImageView imageView) {
                    loadAvatarPlain(normalNewsViewVH, s, imageView);
                }
            });
        }

        String source = data.getSource();
        // An empty source hides the source line.
        normalNewsViewVH.liveSourceTxt.setVisibility(TextUtils.isEmpty(source) ? View.GONE : View.VISIBLE);
        normalNewsViewVH.liveSourceTxt.setText(source);

        // The type "7" branch never sets the count's visibility, so the count is hidden here after
        // the earlier check may have shown it.
        if ("7".equals(news_type)) {
            normalNewsViewVH.commentNumTxt.setVisibility(View.GONE);
        }

    }

    /**
     * Both avatar helpers give the request the avatar placeholder and an AvatarTransform built
     * from the row's context, then load it into the supplied view.
     */
    static void loadAvatarCircle(final NormalNewsViewVH normalNewsViewVH, DrawableRequestBuilder s, ImageView imageView) {
        s.placeholder(AppResources.Drawable.ic_live_avater)
                .transform(new Transformation[]{new AvatarTransform(normalNewsViewVH.itemView.getContext())}).into(imageView);
    }

    static void loadAvatarPlain(final NormalNewsViewVH normalNewsViewVH, DrawableRequestBuilder s, ImageView imageView) {
        s.placeholder(AppResources.Drawable.ic_live_avater)
                .transform(new Transformation[]{new AvatarTransform(normalNewsViewVH.itemView.getContext())}).into(imageView);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that each bind reuses
     * them.
     */
    public static class NormalNewsViewVH extends RecyclerView.ViewHolder {
        GlideImageView liveImg;
        TextView liveTitle, liveSourceTxt, commentNumTxt, liveStatus;
        GlideImageView authorImg;

        public NormalNewsViewVH(View itemView) {
            super(itemView);
            liveImg = (GlideImageView) itemView.findViewById(AppResources.Id.iv_photo);
            liveTitle = (TextView) itemView.findViewById(AppResources.Id.tv_title);
            liveSourceTxt = (TextView) itemView.findViewById(AppResources.Id.tv_author);
            commentNumTxt = (TextView) itemView.findViewById(AppResources.Id.tv_count);
            liveStatus = (TextView) itemView.findViewById(AppResources.Id.tv_status);
            authorImg = (GlideImageView) itemView.findViewById(AppResources.Id.iv_author);
        }
    }
}
