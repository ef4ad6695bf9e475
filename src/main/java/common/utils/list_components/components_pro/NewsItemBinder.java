/*
 * Copies a news model onto a RefactorBaseViewObject's display fields before the object is bound.
 * The read time comes from the local read-record database when it holds a nonzero value for the
 * item's gid, and from the model otherwise. The data fields are then copied and the comment count
 * is shortened. An over-image label's text and color are chosen from the item type, and a subject
 * name overrides any label chosen from the type.
 */
package common.utils.list_components.components_pro;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.resources.AppResources;

import common.utils.db.ReadNewsItemDbHelper;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.OverImageTag;

public class NewsItemBinder {

    public static void bindNewsItem(RefactorNewsItemModel newsItemModel, RefactorBaseViewObject viewObject) {
        // A null model leaves the view object untouched.
        if (newsItemModel == null) {
            return;
        }

        // A nonzero local read time wins over the model's value, so an item read on this device
        // shows as read. With no local record and a null model value, readTime becomes 0.
        RefactorNewsItemModel localModel = ReadNewsItemDbHelper.QueryByGid(newsItemModel.getGid());
        if (localModel == null || localModel.getReadTime() == 0) {
            if (newsItemModel.getReadTime() != null) {
                viewObject.readTime = newsItemModel.getReadTime();
            } else {
                viewObject.readTime = 0L;
            }
        } else {
            viewObject.readTime = localModel.getReadTime();
        }

        RefactorNewsItemModel.NewsItemInfoModel data = newsItemModel.getData();
        if (data != null) {
            // Only the first cover becomes imgUrl; with no covers, imgUrl keeps its previous value
            // while pics still receives the full, possibly null, list.
            if (data.getCovers() != null && data.getCovers().size() > 0) {
                viewObject.imgUrl = data.getCovers().get(0);
            }
            viewObject.pics = data.getCovers();
            viewObject.title = data.getTitle();
            // An empty count or "0" leaves comment unset, so the row hides it. Any other text is
            // parsed with Integer.valueOf, which throws NumberFormatException on non-numeric text.
            if (!TextUtils.isEmpty(data.getComments()) && !data.getComments().equals("0")) {
                viewObject.comment = formatCommentCount(Integer.valueOf(data.getComments()));
            }
            if (!TextUtils.isEmpty(data.getShare())) {
                viewObject.share = data.getShare();
            }
            viewObject.watches = data.getWatches();
            viewObject.source = data.getSource();
            viewObject.pdate = data.getPdate();
            viewObject.author_img = data.getAuthor_img();
            viewObject.tag_list = data.getTag();
            viewObject.has_del = data.isDeleteFlag();
            viewObject.summary = data.getSummary();

            // 阅读数
            if (!TextUtils.isEmpty(data.getReaders())) {
                viewObject.readers = data.getReaders();
            }

            OverImageTag overImageTag = new OverImageTag();

            // The type picks the label. Case 2 uses the picture count, case 3 uses the duration,
            // and cases 3 and 6 also set hasVideo. Case 6 branches on live_stats 2, 1 or 0, with 0
            // further split by is_book. Any other live_stats value leaves the name and color null.
            switch (newsItemModel.getType()) {
                case 2:
                    // An empty or "0" picture count leaves the name null, so the view hides the
                    // label even though a color is set.
                    if (!TextUtils.isEmpty(data.getPics_count())
                            && !data.getPics_count().equals("0")) {
                        overImageTag.name = data.getPics_count();
                    }
                    overImageTag.color = "#66000000";
                    overImageTag.icon = ContextCompat
                            .getDrawable(ActivityTracker.getContext(),
                                    AppResources.Drawable.icon_zx_tuji);
                    break;
                case 3:
                    viewObject.hasVideo = true;
                    overImageTag.name = data.getDuration();
                    overImageTag.color = "#66000000";
                    overImageTag.icon = null;
                    break;
                case 4:
                    overImageTag.name = "直播中";
                    overImageTag.color = "#FFAF0F";
                    overImageTag.icon = null;
                    break;
                case 5:
                    if (TextUtils.isEmpty(data.getSubject_name())) {
                        overImageTag.name = "专题";
                    } else {
                        overImageTag.name = data.getSubject_name();
                    }
                    overImageTag.color = "#FFA600";
                    overImageTag.icon = null;
                    break;
                case 6:
                    viewObject.hasVideo = true;
                    if (2 == data.getLive_stats()) {
                        overImageTag.name = "回看";
                        overImageTag.color = "#999999";
                        overImageTag.icon = null;
                    } else if (1 == data.getLive_stats()) {
                        overImageTag.name = "直播中";
                        overImageTag.color = "#FFAF0F";
                        overImageTag.icon = null;
                    } else if (data.getLive_stats() == 0) {
                        if (data.getIs_book() == 0) {
                            overImageTag.name = "预约";
                            overImageTag.color = "#999999";
                            overImageTag.icon = null;
                        } else {
                            overImageTag.name = "已预约";
                            overImageTag.color = "#5A9BF5";
                            overImageTag.icon = null;
                        }
                    }
                    break;
                default:
                    overImageTag.name = null;
                    overImageTag.color = null;
                    overImageTag.icon = null;
                    break;
            }

            // A non-empty subject name replaces the name and color chosen above for every type but
            // keeps the icon; for type 5 this gives the same result as that case.
            if (!TextUtils.isEmpty(data.getSubject_name())) {
                overImageTag.name = data.getSubject_name();
                overImageTag.color = "#FFA600";
            }
            // The label object is assigned whenever data exists, so the view's null check on it
            // fails only when data was null.
            viewObject.overImageTag = overImageTag;
        }
    }


    /**
     * 格式化评论条数
     */
    private static String formatCommentCount(int comment) {
        // Counts above 10000 are shown in 万 units using integer division, so 25999 becomes "2万评论",
        // while exactly 10000 stays "10000评论".
        StringBuilder builder = new StringBuilder();
        if (comment > 10000) {
            builder.append(Integer.toString(comment / 10000));
            builder.append("万");
            builder.append("评论");

        } else {
            builder.append(Integer.toString(comment));
            builder.append("评论");
        }
        return builder.toString();
    }


}
