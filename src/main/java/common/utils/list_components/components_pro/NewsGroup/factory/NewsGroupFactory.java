/*
 * Builds a NewsGroupViewObject from either a news model or an ItemGroup by filling it with child
 * rows in display order. The group adds itself as its own header child. Content rows go in through
 * addDataViewObject, which counts them, while dividers, the header and the footer go in through
 * addViewObject and are not counted. The dividers decide their visibility from the object before
 * them, so the order of insertion here controls which divider rows actually show.
 */
package common.utils.list_components.components_pro.NewsGroup.factory;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.grouping.ItemGroup;
import common.utils.list_components.components_pro.GroupDividerLineView.view_object.GroupDividerLineViewObject;
import common.utils.list_components.components_pro.GroupMoreLineView.view_object.GroupMoreLineViewObject;
import common.utils.list_components.components_pro.NewsGroup.view_object.NewsGroupViewObject;
import common.utils.model.RefactorNewsItemModel;

public class NewsGroupFactory {
    /**
     * Example: data with two news items and a non-empty open_url gives six children (top divider,
     * header, two news rows, more row, bottom divider) with coreViewCount 2. If the data or its
     * news list is null, the group is returned with no children.
     */
    public static ViewObject createNewsGroup(RefactorNewsItemModel model, Context context, ActionListenerProvider actionDelegateFactory) {

        NewsGroupViewObject newsGroupViewObject = new NewsGroupViewObject(context, model, actionDelegateFactory);
        RefactorNewsItemModel.NewsItemInfoModel newsItemInfoModel = model.getData();
        if (newsItemInfoModel != null && newsItemInfoModel.getNews() != null) {
            //title
            newsGroupViewObject.title = newsItemInfoModel.getTitle();
            // Copied before any rows are added, so the header bind sees the delete flag.
            newsGroupViewObject.deleteFlag = newsItemInfoModel.isDeleteFlag();
            // 添加顶部分割线
            newsGroupViewObject.addViewObject(new GroupDividerLineViewObject(context, null, actionDelegateFactory));

            // 添加 头部 item
            newsGroupViewObject.addViewObject(newsGroupViewObject);

            //news item
            if (null != newsItemInfoModel.getNews()) {
                // Each child's row type is chosen by the shared ViewObjectBuilder from the child
                // model, not by this factory.
                for (int i = 0; i < newsItemInfoModel.getNews().size(); i++) {
                    RefactorNewsItemModel childItemModel = newsItemInfoModel.getNews().get(i);
                    ViewObject newsItemViewObject = ViewObjectBuilder.getInstance().build(childItemModel, context, actionDelegateFactory);
                    // Counted as data so later removals can tell when the group has no content
                    // left.
                    newsGroupViewObject.addDataViewObject(newsItemViewObject);
                }
            }

            //more
            if (!TextUtils.isEmpty(model.getOpen_url())) {
                // Built with the outer model, not the inner data, and only when an open_url is
                // present.
                GroupMoreLineViewObject groupMoreLineViewObject = new GroupMoreLineViewObject(context, model, actionDelegateFactory);
                // The footer text may be empty, in which case the more row shows its default
                // caption.
                groupMoreLineViewObject.title = newsItemInfoModel.getFooter();
                newsGroupViewObject.addViewObject(groupMoreLineViewObject);
            }

            // 添加底部分割线
            newsGroupViewObject.addViewObject(new GroupDividerLineViewObject(context, null, actionDelegateFactory));
        }

        return newsGroupViewObject;
    }

    /**
     * ItemGroup variant: never adds a footer or bottom divider, and adds the header, with an
     * optional divider before it, only when the label is non-empty. Example: label "A", hasDivider
     * true and three items give five children with coreViewCount 3; an empty label gives just the
     * three item rows.
     */
    public static ViewObject createNewsGroup(ItemGroup itemGroup, Context context, ActionListenerProvider actionDelegateFactory) {

        NewsGroupViewObject newsGroupViewObject = new NewsGroupViewObject(context, itemGroup, actionDelegateFactory);

        // Assigned even when empty; in that case the header is never added, so the title is not
        // displayed.
        newsGroupViewObject.title = itemGroup.label;
        newsGroupViewObject.deleteFlag = itemGroup.deleteFlag;
        // 添加 头部 item
        if (!TextUtils.isEmpty(itemGroup.label)) {
            // 添加顶部分割线
            if (itemGroup.hasDivider) {
                newsGroupViewObject.addViewObject(new GroupDividerLineViewObject(context, null, actionDelegateFactory));
            }

            newsGroupViewObject.addViewObject(newsGroupViewObject);
        }

        //news item
        for (Object childItemModel : itemGroup.items) {
            // Every item is added as counted data, so coreViewCount equals the number of items.
            ViewObject newsItemViewObject = ViewObjectBuilder.getInstance().build(childItemModel, context, actionDelegateFactory);
            newsGroupViewObject.addDataViewObject(newsItemViewObject);
        }

        return newsGroupViewObject;
    }

}
