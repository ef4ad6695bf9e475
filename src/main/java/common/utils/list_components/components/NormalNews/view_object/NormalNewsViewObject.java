/*
 * Defines the common state and view lookup for news list items. The factory writes the public
 * fields after construction. Each concrete subclass reads them in onBindViewHolder and pushes them
 * into the nested ViewHolder, which both layouts share.
 */
package common.utils.list_components.components.NormalNews.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectBase;
import common.utils.widget.GlideControl.GlideImageView;

import java.util.List;

public abstract class NormalNewsViewObject<T extends RecyclerView.ViewHolder> extends ThemedViewObjectBase<T> {

    public String title;
    public String imgUrl;
    public String source;
    /**
     * Video length text read from the news_data JSON for type "3" items; a non-empty value means a
     * duration badge is shown.
     */
    public String videoDuring;
    public String comment;
    public String updateTime;
    public String eventTag;
    public String pdate;
    /**
     * Only its sign matters to the bind code: above zero selects color4 for the title.
     */
    public long readTime;
    public String author_img;
    public boolean hasLiveTag;
    public boolean hasTopicTag;
    /**
     * Words to highlight in the title; the single-column bind skips a null or empty list and blank
     * entries.
     */
    public List<String> keyWordList;

    public NormalNewsViewObject(Context context, Object model, ActionListenerProvider actionListenerDelegateFact) {
        super(context, model, actionListenerDelegateFact);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        GlideImageView newsImg;
        TextView newsTitle;
        TextView newsTypeTxt;
        TextView newsSourceTxt;
        TextView commentNumTxt;
        TextView tagTv;
        TextView updateTime;
        ImageView delImg;
        GlideImageView user_img;

        TextView newsDislike;

        /**
         * Each view is looked up once per holder, so binds avoid repeated searches. findViewById
         * returns null for an id the inflated layout lacks, so any view a bind method touches must
         * exist in that layout.
         */
        public ViewHolder(final View view) {
            super(view);
            newsImg = (GlideImageView) view.findViewById(AppResources.Id.news_img);
            newsTitle = (TextView) view.findViewById(AppResources.Id.title_txt);
            updateTime = (TextView) view.findViewById(AppResources.Id.update_time_txt);
            newsSourceTxt = (TextView) view.findViewById(AppResources.Id.news_source_txt);
            commentNumTxt = (TextView) view.findViewById(AppResources.Id.comment_num_txt);
            delImg = (ImageView) view.findViewById(AppResources.Id.del_img);
            newsTypeTxt = (TextView) view.findViewById(AppResources.Id.news_type_txt);
            tagTv = (TextView) view.findViewById(AppResources.Id.tv_tag);
            user_img = (GlideImageView) view.findViewById(AppResources.Id.user_img);


            newsDislike=(TextView)view.findViewById(AppResources.Id.news_dislike);
        }
    }
}
