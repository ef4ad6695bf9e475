/*
 * Binds a special-subject banner row made of an optional summary header with its line view, a
 * full-width image whose height is set before loading, and a flow of tag chips. The factory fills
 * the inherited fields and special_tag_list before any bind. Each bind resets every widget it
 * touches, because holders are recycled across items. Tapping a chip raises the special-tag action
 * with that tag, and tapping elsewhere on the row raises the generic click action.
 */
package common.utils.list_components.components_pro.SpecialSubject.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.resources.AppResources;
import com.bravero.base_utilities.BTimeUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.widget.ThemedTextView;

import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.SpecialTag;
import common.utils.utils.ImageSizeUtils;
import common.utils.widget.FlowLayout;
import common.utils.widget.GlideControl.GlideImageView;

import java.util.List;

public class SpecialSubjectViewObject extends RefactorBaseViewObject<SpecialSubjectViewObject.ViewHolder> {
    /**
     * Filled by the factory; when it is null or empty, both the tag area and its divider are
     * hidden.
     */
    public List<SpecialTag> special_tag_list;

    public SpecialSubjectViewObject(Context context, Object data, ActionListenerProvider actionListenerProvider) {
        super(context, data, actionListenerProvider);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.pro_rv_special_subject_banner;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder) {
        // The header shows summary, not title; when summary is empty, the text and its line view
        // are both collapsed with GONE.
        if (!TextUtils.isEmpty(this.summary)) {
            viewHolder.mTitleTxt.setText(this.summary);
            viewHolder.mTitleTxt.setVisibility(View.VISIBLE);
            viewHolder.title_txt_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTitleTxt.setText(null);
            viewHolder.mTitleTxt.setVisibility(View.GONE);
            viewHolder.title_txt_line.setVisibility(View.GONE);
        }
        // A recycled holder may still have a load queued from its previous item; cancelling it
        // stops that old URL from landing on top of this one.
        viewHolder.mFocusNewsImg.removeCallbacks(viewHolder.mPendingImageLoad);
        viewHolder.mPendingImageLoad = null;
        if (!TextUtils.isEmpty(this.imgUrl)) {
            int TargetWidth = BTimeUtils.ObserverSupportHolder.getScreenWidth();
            ViewGroup.LayoutParams layoutParams = viewHolder.mFocusNewsImg.getLayoutParams();

            // The height comes from ImageSizeUtils for the full screen width, so the image view
            // has its final size before it is asked to load.
            layoutParams.height = ImageSizeUtils.calculateHeight(this.imgUrl, TargetWidth);
            viewHolder.mFocusNewsImg.setLayoutParams(layoutParams);
            // Load the image once the new height has been applied
            viewHolder.mPendingImageLoad = new Runnable() {
                @Override
                public void run() {
                    viewHolder.mFocusNewsImg.setImageUrl(imgUrl);
                }
            };
            viewHolder.mFocusNewsImg.post(viewHolder.mPendingImageLoad);
        } else {
            viewHolder.mFocusNewsImg.setImageUrl(null);
        }
        if (special_tag_list != null && !special_tag_list.isEmpty()) {
            viewHolder.mSpecialTagLl.setVisibility(View.VISIBLE);
            viewHolder.common_divider_line.setVisibility(View.VISIBLE);
            // A single params object with 8 dp top and right margins is reused for every chip,
            // which spaces the chips inside the FlowLayout.
            ViewGroup.MarginLayoutParams lParams = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lParams.topMargin = BTimeUtils.ObserverSupportHolder.dpToPx(8.0F);
            lParams.rightMargin = BTimeUtils.ObserverSupportHolder.dpToPx(8.0F);
            // Without this, chips from the item previously bound to this holder would pile up
            // ahead of the new ones.
            viewHolder.mSpecialTagLl.removeAllViews();
            for (int i = 0; i < special_tag_list.size(); i++) {
                final SpecialTag specialTag = special_tag_list.get(i);
                TextView textView = (TextView) View.inflate(getContext(), AppResources.Layout.item_special_tag, null);
                // A tag with an empty title keeps whatever text the item_special_tag layout
                // defines.
                if (!TextUtils.isEmpty(specialTag.getTitle())) {
                    textView.setText(specialTag.getTitle());
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Because specialTag is final per loop pass, each chip's listener reports
                        // its own tag.
                        raiseAction(AppResources.Id.vo_action_id_special_tag, specialTag);
                    }
                });
                viewHolder.mSpecialTagLl.addView(textView, lParams);
            }
        } else {
            viewHolder.mSpecialTagLl.setVisibility(View.GONE);
            viewHolder.common_divider_line.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so the action refers to whichever item the
        // holder now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                raiseAction(AppResources.Id.vo_action_id_click);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ThemedTextView mTitleTxt;
        private GlideImageView mFocusNewsImg;
        private FlowLayout mSpecialTagLl;
        private View common_divider_line;
        private View title_txt_line;
        /**
         * Null when no image load is queued for this holder.
         */
        private Runnable mPendingImageLoad;


        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTxt = (ThemedTextView) itemView.findViewById(AppResources.Id.title_txt);
            mFocusNewsImg = (GlideImageView) itemView.findViewById(AppResources.Id.focus_news_img);
            mSpecialTagLl = (FlowLayout) itemView.findViewById(AppResources.Id.special_tag_ll);
            common_divider_line = itemView.findViewById(AppResources.Id.common_divider_line);
            title_txt_line = itemView.findViewById(AppResources.Id.title_txt_line);
        }
    }
}
