/*
 * The header row of a topic news group, showing a title and a see-more label. The factory sets
 * title, moreTxt and hasMoreIcon before binding. On bind, hasMoreIcon decides both whether the
 * label gets the right-hand more icon and whether tapping it raises a click action.
 */
package common.utils.list_components.components.TopicNews.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.ThemedViewObjectGroup;

public class TopicNewsViewObject extends ThemedViewObjectGroup<TopicNewsViewObject.ViewHolder> {

    private String title;
    /**
     * True only when the topic's see-more flag is "1". It gates both the icon and the click.
     */
    private boolean hasMoreIcon;
    private String moreTxt;

    public TopicNewsViewObject(Context context, Object item, ActionListenerProvider factory) {
        super(context, item, factory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.topic_view_news;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        viewHolder.titleTv.setText(getTitle());
        // Drawables are resource ids, and 0 means none. Only the right slot can get an icon, and
        // passing 0 when the flag is off also clears an icon left over on a recycled holder.
        viewHolder.moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, isHasMoreIcon() ? AppResources.Drawable.icon_more_topic : 0, 0);
        // Set visible on every bind, even when moreTxt is null.
        viewHolder.moreTv.setVisibility(View.VISIBLE);
        viewHolder.moreTv.setText(getMoreTxt());
        // The listener is attached on every bind but raises nothing while hasMoreIcon is false, so
        // the label can be tapped with no effect.
        viewHolder.moreTv.setOnClickListener((v)->{
            if(isHasMoreIcon()){
                raiseAction(AppResources.Id.vo_action_id_click);
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasMoreIcon() {
        return hasMoreIcon;
    }

    public void setHasMoreIcon(boolean hasMoreIcon) {
        this.hasMoreIcon = hasMoreIcon;
    }

    public String getMoreTxt() {
        return moreTxt;
    }

    public void setMoreTxt(String moreTxt) {
        this.moreTxt = moreTxt;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView titleTv;
        public TextView moreTv;

        public ViewHolder(View v) {
            super(v);
            titleTv = (TextView)v.findViewById(AppResources.Id.tv_title);
            moreTv = (TextView)v.findViewById(AppResources.Id.tv_more);
        }
    }
}
