/*
 * Turns a news item model into a VideoPlayNewsViewObject and fills in its display fields. The read
 * time prefers a locally stored read record over the model's own value. Cover, title, counters,
 * source and the other text fields are copied across, and the counters are skipped when they are
 * empty. An over-image tag is then chosen by item type, giving the badge name, color and icon that
 * overlay the cover. A subject name, when one is present, replaces the chosen badge name and
 * color.
 */
package com.bravero.module.info.list_components.VideoPlayNewsView.factory;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.list_components.VideoPlayNewsView.view_object.VideoPlayNewsViewObject;
import com.so.news.activity.R;

import common.utils.db.ReadNewsItemDbHelper;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.OverImageTag;

/**
 * VideoPlayNewsViewObject Factory
 */

public class VideoPlayNewsViewFactory {
    /**
     * The object is returned even when data is null, in which case bindNewsData writes nothing and
     * every field keeps its default.
     */
    public static ViewObject create(RefactorNewsItemModel data, Context context, ActionListenerProvider actionDelegateFactory) {
        VideoPlayNewsViewObject viewObject = new VideoPlayNewsViewObject(context, data, actionDelegateFactory);
        bindNewsData(data, viewObject);
        return viewObject;
    }
    /**
     * Typed against RefactorBaseViewObject, because every field written here is declared on that
     * base type.
     */
    private static void bindNewsData(RefactorNewsItemModel viewModel, RefactorBaseViewObject viewObject) {
        if (null != viewModel) {

            // A stored record with a non-zero read time wins. Otherwise the model's read time is
            // used, or 0 when that is null. For example, a stored value of 1200 gives 1200
            // whatever the model holds, and a stored value of 0 with a model value of 1500 gives
            // 1500.
            RefactorNewsItemModel readData = ReadNewsItemDbHelper.QueryByGid(viewModel.getGid());
            if(null == readData || readData.getReadTime() == 0){
                if(viewModel.getReadTime() != null){
                    viewObject.readTime = viewModel.getReadTime();
                }else{
                    viewObject.readTime = 0L;
                }
            }else{
                viewObject.readTime = readData.getReadTime();
            }

            RefactorNewsItemModel.NewsItemInfoModel info = viewModel.getData();
            if (null != info) {
                // imgUrl is set only from a non-empty cover list, but pics always receives the
                // list, even when it is null or empty.
                if(info.getCovers() != null && info.getCovers().size() > 0){
                    viewObject.imgUrl = info.getCovers().get(0);
                }
                viewObject.pics = info.getCovers();
                viewObject.title = info.getTitle();
                // A comment count that is empty or exactly "0" leaves comment unset, so a zero
                // count shows nothing. Share and readers are likewise written only when non-empty.
                if(!TextUtils.isEmpty(info.getComments()) && !info.getComments().equals("0")){
                    viewObject.comment = info.getComments();
                }
                if(!TextUtils.isEmpty(info.getShare())) {
                    viewObject.share = info.getShare();
                }
                viewObject.watches = info.getWatches();
                viewObject.source = info.getSource();
                viewObject.pdate = info.getPdate();
                viewObject.author_img = info.getAuthor_img();
                viewObject.tag_list = info.getTag();
                viewObject.has_del = info.isDeleteFlag();
                viewObject.summary = info.getSummary();
                if(!TextUtils.isEmpty(info.getReaders())){
                    viewObject.readers = info.getReaders();
                }

                // A new tag is built on every call, so no badge state carries over between items.
                OverImageTag overImageTag = new OverImageTag();
                switch (viewModel.getType()){
                    case 2:
                        // Type 2 shows the picture count. The name stays unset when the count is
                        // empty or "0", but the color and icon are still applied.
                        if(!TextUtils.isEmpty(info.getPics_count()) && !info.getPics_count().equals("0")){
                            overImageTag.name = info.getPics_count();
                        }
                        overImageTag.color = "#66000000";
                        overImageTag.icon = ContextCompat.getDrawable(ActivityTracker.getContext(), R.drawable.p7);
                        break;
                    // Types 3 and 6 are the only ones that set hasVideo.
                    case 3:
                        viewObject.hasVideo = true;
                        overImageTag.name = info.getDuration();
                        overImageTag.color = "#66000000";
                        overImageTag.icon = null;
                        break;
                    case 4:
                        overImageTag.name = "直播中";
                        overImageTag.color = "#FFAF0F";
                        overImageTag.icon = null;
                        break;
                    case 5:
                        // Falls back to a fixed label when the item has no subject name.
                        if(TextUtils.isEmpty(info.getSubject_name())) {
                            overImageTag.name = "专题";
                        }else{
                            overImageTag.name = info.getSubject_name();
                        }
                        overImageTag.color = "#FF3644";
                        overImageTag.icon = null;
                        break;
                    case 6:
                        viewObject.hasVideo = true;
                        // The badge is chosen by live_stats 2, 1 or 0, and for 0 by whether
                        // is_book is zero. Any other live_stats value leaves the tag as it was
                        // constructed.
                        if(2 == info.getLive_stats()){
                            overImageTag.name = "回看";
                            overImageTag.color = "#999999";
                            overImageTag.icon = null;
                        }else if(1 == info.getLive_stats()){
                            overImageTag.name = "直播中";
                            overImageTag.color = "#FFAF0F";
                            overImageTag.icon = null;
                        }else if(0 == info.getLive_stats()){
                            if(info.getIs_book() == 0){
                                overImageTag.name = "预约";
                                overImageTag.color = "#999999";
                                overImageTag.icon = null;
                            }else{
                                overImageTag.name = "已预约";
                                overImageTag.color = "#5A9BF5";
                                overImageTag.icon = null;
                            }
                        }
                        break;
                    // Unknown types clear all three tag fields explicitly.
                    default:
                        overImageTag.name = null;
                        overImageTag.color = null;
                        overImageTag.icon = null;
                        break;
                }
                // This runs after the switch for every type. It overrides the name and color with
                // the same color that type 5 uses, but keeps the icon. A type 2 item with a
                // subject name therefore keeps its picture icon while showing the subject name.
                if (!TextUtils.isEmpty(info.getSubject_name())) {
                    overImageTag.name = info.getSubject_name();
                    overImageTag.color = "#FF3644";
                }
                // The tag is assigned even when all of its fields are null.
                viewObject.overImageTag = overImageTag;
            }
        }
    }
}
