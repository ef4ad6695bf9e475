/*
 * Creates a banner-style news row: a BannerImageViewObject is built from the news model, then
 * filled by NewsItemBinder with title, cover, counts, tags and read state, and returned for
 * display.
 */
package common.utils.list_components.components_pro.BannerImageView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.list_components.components_pro.NewsItemBinder;
import common.utils.list_components.components_pro.BannerImageView.view_object.BannerImageViewObject;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.model.RefactorNewsItemModel;

public class BannerImageViewFactory {


    public static ViewObject createViewObject(RefactorNewsItemModel newsItemModel, Context context, ActionListenerProvider actionDelegateFactory) {
        RefactorBaseViewObject<BannerImageViewObject.ViewHolder> viewObject = new BannerImageViewObject(context, newsItemModel, actionDelegateFactory);
        // Binding must happen before the object is returned, because onBindViewHolder reads only
        // the fields set here; a null model leaves those fields unset.
        NewsItemBinder.bindNewsItem(newsItemModel, viewObject);
        return viewObject;
    }
}
