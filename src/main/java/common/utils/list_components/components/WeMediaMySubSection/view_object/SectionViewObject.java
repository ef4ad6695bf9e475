/*
 * Renders a section header row in a recycler list. getLayoutId names the row layout, and the
 * ViewHolder looks up the title, the right-hand text button and the right-hand icon once per
 * inflated row. onBindViewHolder runs the themed base binding first, then copies the view object's
 * title into the title view.
 */
package common.utils.list_components.components.WeMediaMySubSection.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.resources.AppResources;

import common.utils.list_components.ThemedViewObjectBase;

/**
 * 分组的区域
 */
public class SectionViewObject extends ThemedViewObjectBase<SectionViewObject.ViewHolder> {
    /**
     * The field is public and mutable, so a caller can replace the default header text before the
     * row is bound, and it is read again on every bind.
     */
    public String sectionTitle = "热门时间号推荐";

    public SectionViewObject(Context context, Object extraData, ActionListenerProvider actionDelegateFactory) {
        super(context, extraData, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.wemedia_list_section_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        // Only the title view is set here; the right-hand button and icon keep whatever state the
        // layout gives them.
        viewHolder.sectionTitle.setText(sectionTitle);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView sectionTitle;

        TextView sectionRightBtn;

        ImageView sectionRightIcon;

        /**
         * Views are resolved once per holder, so later rebinds skip the lookup; an id absent from
         * the layout leaves that field null.
         */
        ViewHolder(View itemView) {
            super(itemView);
            sectionTitle = (TextView) itemView.findViewById(AppResources.Id.section_title);
            sectionRightBtn = (TextView) itemView.findViewById(AppResources.Id.section_right_btn);
            sectionRightIcon = (ImageView) itemView.findViewById(AppResources.Id.section_right_ic);
        }
    }
}
