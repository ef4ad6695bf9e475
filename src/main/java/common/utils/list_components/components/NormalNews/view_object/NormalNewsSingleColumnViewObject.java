/*
 * Binds one news item into the full-width row layout, filling the shared ViewHolder from fields
 * the factory has already copied from the model. It shares the badge, source, tag, title colour,
 * time and avatar logic with the dual-column variant. It also shows a comment count, paints each
 * keyword occurrence in the title red, and wires a dislike button to the delete action.
 */
package common.utils.list_components.components.NormalNews.view_object;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bravero.resources.AppResources;
import com.bravero.base_utilities.DateUtils;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.multipletheme.util.ThemeHelper;

import common.utils.widget.image.AvatarTransform;

public class NormalNewsSingleColumnViewObject extends NormalNewsViewObject<NormalNewsViewObject.ViewHolder> {

    public NormalNewsSingleColumnViewObject(Context context, Object model, ActionListenerProvider actionListenerDelegateFact) {
        super(context, model, actionListenerDelegateFact);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.rv_normal_news1;
    }

    @Override
    public void onBindViewHolder(NormalNewsViewObject.ViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        viewHolder.newsImg.setImageUrl(imgUrl);
        viewHolder.newsTitle.setText(title);
        if (!TextUtils.isEmpty(videoDuring)) {
            viewHolder.newsTypeTxt.setVisibility(View.VISIBLE);
            viewHolder.newsTypeTxt.setBackgroundResource(AppResources.Drawable.news_type_bg);
            viewHolder.newsTypeTxt.setTextColor(0xffdfdfdf);
            viewHolder.newsTypeTxt.setText(videoDuring);
        } else if (hasLiveTag) {
            viewHolder.newsTypeTxt.setVisibility(View.VISIBLE);
            viewHolder.newsTypeTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.newsTypeTxt.setText("直播");
            viewHolder.newsTypeTxt.setBackgroundResource(AppResources.Drawable.news_type_yellow_bg);
            viewHolder.newsTypeTxt.setTextColor(0xffffffff);
        } else if (hasTopicTag) {
            viewHolder.newsTypeTxt.setVisibility(View.VISIBLE);
            viewHolder.newsTypeTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.newsTypeTxt.setText("专题");
            viewHolder.newsTypeTxt.setBackgroundResource(AppResources.Drawable.tag_bg_red);
            viewHolder.newsTypeTxt.setTextColor(0xffffffff);
        } else {
            viewHolder.newsTypeTxt.setVisibility(View.GONE);
        }
        viewHolder.newsSourceTxt.setText(source);
        // When toInt yields 0 the count label is hidden; a value such as 12 shows 12 with a fixed
        // suffix. Visibility is set on both paths because holders are recycled.
        int commentNum = JsonUtils.toInt(comment);
        if (commentNum == 0) {
            viewHolder.commentNumTxt.setVisibility(View.GONE);
        } else {
            viewHolder.commentNumTxt.setText(commentNum + "评");
            viewHolder.commentNumTxt.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(eventTag)) {
            viewHolder.tagTv.setVisibility(View.VISIBLE);
            viewHolder.tagTv.setText(eventTag);
        } else {
            viewHolder.tagTv.setVisibility(View.GONE);
        }
        viewHolder.newsTitle.setTextColor(readTime > 0 ?
                ThemeHelper.getColor(viewHolder.newsTitle.getContext(), AppResources.Color.color4) :
                ThemeHelper.getColor(viewHolder.newsTitle.getContext(), AppResources.Color.color2));

        //标题中的关键词标红
        if (title != null && keyWordList != null && !keyWordList.isEmpty()) {
            // This block runs only with a title and a non-empty keyword list. The highlighted text
            // then replaces the plain title set earlier and loses its surrounding whitespace;
            // without keywords the untrimmed title stays.
            String trimmedTitle = title.trim();
            SpannableStringBuilder builder = new SpannableStringBuilder(trimmedTitle);
            ForegroundColorSpan red;
            for (int i = 0; i < keyWordList.size(); i++) {
                String keyWord = keyWordList.get(i).trim();
                int len = keyWord.length();
                // An empty keyword must be skipped: indexOf would keep returning start, and adding
                // zero would loop forever.
                if (len == 0) {
                    continue;
                }
                int start = 0;
                // Finds every non-overlapping occurrence from left to right; for title "abab" and
                // keyword "ab", matches at 0 and 2 get spans covering 0 to 2 and 2 to 4.
                while ((start = trimmedTitle.indexOf(keyWord, start)) != -1) {
                    // A fresh span is needed per match, because setting the same span object again
                    // on a Spannable moves it instead of adding a second one.
                    red = new ForegroundColorSpan(Color.parseColor("#ff3644"));
                    builder.setSpan(red, start, start + len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    start += keyWord.length();
                }
            }
            viewHolder.newsTitle.setText(builder);
        }
        // The listener is replaced on each bind, so the click action always reaches the view
        // object currently bound to this holder.
        viewHolder.itemView.setOnClickListener((v) -> raiseAction(AppResources.Id.vo_action_id_click));
        //更新时间
        if (TextUtils.isEmpty(pdate)) {
            viewHolder.updateTime.setVisibility(View.GONE);
        } else {
            viewHolder.updateTime.setVisibility(View.VISIBLE);
            // An empty or null pdate hides the time view; otherwise DateUtils turns it into
            // relative text.
            viewHolder.updateTime.setText(DateUtils.formatRelativeString(pdate));
        }

        if (author_img != null && !author_img.isEmpty()) {
            viewHolder.user_img.setVisibility(View.VISIBLE);
            viewHolder.user_img.loadImage(author_img, (re, i) -> {
                re.placeholder(viewHolder.user_img.getContext().getResources().getDrawable(AppResources.Drawable.normal_news_author_img_bg))
                        .transform(new AvatarTransform(viewHolder.user_img.getContext()))
                        .into(i);
            });
        } else {
            viewHolder.user_img.setVisibility(View.GONE);

        }

        // The delete action carries the dislike view itself along with the action id, unlike the
        // plain click raised from the whole row.
        viewHolder.newsDislike.setOnClickListener((v) -> raiseAction(AppResources.Id.vo_action_id_delete, viewHolder.newsDislike));
    }
}
