/*
 * Builds the view object for a news group card: a NewsGroupViewObject that lists its own rows
 * (dividers, itself, an optional more-link footer) and separately holds one child view object per
 * news item, each made by the shared ViewObjectBuilder.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.GroupDividerLineView.view_object.GroupDividerLineViewObject;
import common.utils.list_components.components_pro.GroupMoreLineView.view_object.GroupMoreLineViewObject;
import common.utils.list_components.components_pro.NewsGroup.view_object.NewsGroupViewObject;
import common.utils.model.RefactorNewsItemModel;

public class NewsGroupViewObjectBuilder {

    /**
     * Returns the group even when the model has no data or no news list; in that case it has no
     * title, rows or children.
     */
    public static ViewObject createViewObject(RefactorNewsItemModel itemModel, Context context, ActionListenerProvider actionDelegateFactory) {
        NewsGroupViewObject basicViewObject = new NewsGroupViewObject(context, itemModel, actionDelegateFactory);
        RefactorNewsItemModel.NewsItemInfoModel infoModel = itemModel.getData();
        if (infoModel != null && infoModel.getNews() != null) {
            basicViewObject.title = infoModel.getTitle();
            basicViewObject.deleteFlag = infoModel.isDeleteFlag();

            // The row order is fixed: a leading divider, the group's own header, an optional
            // footer, then a trailing divider. Children go to the separate data list instead.
            basicViewObject.addViewObject(new GroupDividerLineViewObject(context, null, actionDelegateFactory));

            //添加自己
            basicViewObject.addViewObject(basicViewObject);

            //添加子项
            if (infoModel.getNews() != null) {
                for (int i = 0; i < infoModel.getNews().size(); i++) {
                    RefactorNewsItemModel refactorNewsItemModel = infoModel.getNews().get(i);
                    //利用factory构建
                    ViewObject childViewObject = ViewObjectBuilder.getInstance().build(refactorNewsItemModel,
                            context, actionDelegateFactory);
                    // For three news items with an open URL, this loop adds three data entries,
                    // and the group ends up with four rows.
                    basicViewObject.addDataViewObject(childViewObject);
                }
            }

            //添加 footer
            if (!TextUtils.isEmpty(itemModel.getOpen_url())) {
                // The footer row appears only when the item has a non-empty open URL, and it takes
                // its text from the data's footer field.
                GroupMoreLineViewObject viewObject = new GroupMoreLineViewObject(context, itemModel, actionDelegateFactory);
                viewObject.title = infoModel.getFooter();
                basicViewObject.addViewObject(viewObject);
            }
            basicViewObject.addViewObject(new GroupDividerLineViewObject(context, null, actionDelegateFactory));
        }
        return basicViewObject;
    }

}
