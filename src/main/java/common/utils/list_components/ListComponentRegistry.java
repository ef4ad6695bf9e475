/*
 * Wires the list components into two shared singletons of the RecyclerView adapter library.
 * registerAll first gives ActionDispatcher one Action4 binder for each pair of view object class
 * and model class. It then gives ViewObjectBuilder, for each model class, either a single creator
 * or several entries of key function, key value and Func3 creator. Each binder, key function and
 * creator is an unqualified name with no import, so it lives in this package, and each is fetched
 * through getInstance(). Nothing in this file registers anything until registerAll runs.
 */
package common.utils.list_components;

import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;

import common.utils.grouping.ItemGroup;
import common.utils.list_components.components.NormalNews.view_object.NormalNewsViewObject;
import common.utils.list_components.components.RecyclableWebView.view_object.RecyclableWebViewObject;
import common.utils.list_components.components.SearchView.view_object.SearchViewViewObject;
import common.utils.list_components.components.TopicImage.view_object.TopicImageViewObject;
import common.utils.list_components.components.TopicNews.view_object.TopicNewsViewObject;
import common.utils.list_components.components.TopicVote.view_object.TopicVoteViewObject;
import common.utils.list_components.components.VideoBigThumbnail.view_object.VideoBigThumbnailViewObject;
import common.utils.list_components.components.WeMediaMySubSection.model.SectionModel;
import common.utils.list_components.components_pro.GroupMoreLineView.view_object.GroupMoreLineViewObject;
import common.utils.list_components.components_pro.RefactorBaseView.view_object.RefactorBaseViewObject;
import common.utils.list_components.components_pro.SpecialSubject.view_object.SpecialSubjectViewObject;
import common.utils.model.Channel;
import common.utils.model.NewsItemModel;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.Comment;
import common.utils.model.news.ShowMoreLabel;
import common.utils.model.news.TopicItemModel;

/**
 * Holds no fields; its one static method does all the registration.
 */
public class ListComponentRegistry {

    /**
     * Binders are registered before builders, but no step here reads the result of an earlier one,
     * so the two blocks do not depend on each other's order.
     */
    public static void registerAll() {
        //注册所有注册表Action绑定器
        ActionDispatcher.getInstance().registerViewObjectAction(TopicImageViewObject.class, NewsItemModel.class, TopicImageNewsBinder.getInstance());
        ActionDispatcher.getInstance().registerViewObjectAction(VideoBigThumbnailViewObject.class, NewsItemModel.class, VideoBigThumbnailBinder.getInstance());
        // The search view and the web view use String as their model class rather than a news
        // model.
        ActionDispatcher.getInstance().registerViewObjectAction(SearchViewViewObject.class, String.class, SearchViewBinder.getInstance());
        ActionDispatcher.getInstance().registerViewObjectAction(NormalNewsViewObject.class, NewsItemModel.class, NormalNewsBinder.getInstance());
        ActionDispatcher.getInstance().registerViewObjectAction(TopicNewsViewObject.class, TopicItemModel.class, TopicNewsBinder.getInstance());
        // TopicImageViewObject is registered a second time here, with TopicItemModel and a
        // different binder; the pair, not the view object class alone, tells the two registrations
        // apart.
        ActionDispatcher.getInstance().registerViewObjectAction(TopicImageViewObject.class, TopicItemModel.class, TopicImageTopicBinder.getInstance());
        ActionDispatcher.getInstance().registerViewObjectAction(TopicVoteViewObject.class, TopicItemModel.class, TopicVoteBinder.getInstance());
        ActionDispatcher.getInstance().registerViewObjectAction(RecyclableWebViewObject.class, String.class, WebViewBinder.getInstance());

        ActionDispatcher.getInstance().registerViewObjectAction(RefactorBaseViewObject.class, RefactorNewsItemModel.class, RefactorBaseViewBinder.getInstance());
        ActionDispatcher.getInstance().registerViewObjectAction(GroupMoreLineViewObject.class, RefactorNewsItemModel.class, RefactorBaseViewAltBinder.getInstance());
        // SpecialSubjectViewObject is the only view object registered with Object.class rather
        // than a concrete model class.
        ActionDispatcher.getInstance().registerViewObjectAction(SpecialSubjectViewObject.class, Object.class, SpecialSubjectBinder.getInstance());

        //注册所有列表构建器
        ViewObjectBuilder.getInstance().register(NewsItemModel.class, NewsRecycleviewModuleGetter.getInstance(), "1", NormalNewsViewFactory.getInstance());
        // NewsItemModel entries use string keys "1", "7" and "8", each with its own key getter
        // class.
        ViewObjectBuilder.getInstance().register(NewsItemModel.class, NewsRecycleviewModuleKeyGetter.getInstance(), "7", VideoBigThumbnailFactory.getInstance());
        ViewObjectBuilder.getInstance().register(NewsItemModel.class, NewsRecycleviewModuleIdGetter.getInstance(), "8", NormalNewsAltFactory.getInstance());
        // TopicItemModel entries use string keys "0" to "3", one key getter and one creator for
        // each.
        ViewObjectBuilder.getInstance().register(TopicItemModel.class, TopicItemTypeGetter.getInstance(), "0", TopicNewsFactory.getInstance());
        ViewObjectBuilder.getInstance().register(TopicItemModel.class, TopicItemKindGetter.getInstance(), "1", TopicBannerFactory.getInstance());
        ViewObjectBuilder.getInstance().register(TopicItemModel.class, TopicItemCategoryGetter.getInstance(), "2", TopicImageFactory.getInstance());
        ViewObjectBuilder.getInstance().register(TopicItemModel.class, TopicItemSubtypeGetter.getInstance(), "3", TopicVoteFactory.getInstance());
        // SectionModel, like ShowMoreLabel and ItemGroup below, is registered with a creator and
        // no key function, and is registered only once here.
        ViewObjectBuilder.getInstance().register(SectionModel.class, WeMediaMySubSectionFactory.getInstance());

        // RefactorNewsItemModel keys are int literals, not strings. The ten keys 1 to 9 and 11 are
        // all distinct, and none is 10. Each key getter shown for these rows returns getModule(),
        // so each int key stands for a module value.
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, RefactorNewsModuleGetter.getInstance(), 2, NormalNewsNoneImageFactory.getInstance());
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, RefactorNewsModuleKeyGetter.getInstance(), 1, NormalRightImageFactory.getInstance());
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, RefactorNewsModuleIdGetter.getInstance(), 6, BannerImageViewCreator.getInstance());
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, ThreeImageKeyGetter.getInstance(), 5, ThreeImageViewCreator.getInstance());
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, TextBelowImageKeyGetter.getInstance(), 4, TextBelowImageViewCreator.getInstance());
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, TextOverImageKeyGetter.getInstance(), 3, TextOverImageViewCreator.getInstance());
        // Key 7 and the ItemGroup entry below both end in NewsGroupFactory.createNewsGroup, once
        // with a RefactorNewsItemModel and once with an ItemGroup.
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, NewsGroupKeyGetter.getInstance(), 7, NewsGroupViewCreator.getInstance());
        // Keys 8 and 9 both use RecyclableWebViewFactory: 8 through createTemplateViewObject and 9
        // through createCommonViewObject.
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, RecyclableWebViewKeyGetter.getInstance(), 8, RecyclableWebViewCreator.getInstance());
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, RecyclableWebViewAltKeyGetter.getInstance(), 9, RecyclableWebViewAltCreator.getInstance());
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class, SpecialSubjectKeyGetter.getInstance(), 11, SpecialSubjectViewCreator.getInstance());
        ViewObjectBuilder.getInstance().register(ShowMoreLabel.class, ShowMoreLabelCreator.getInstance());
        ViewObjectBuilder.getInstance().register(ItemGroup.class, NewsGroupAltCreator.getInstance());
        // Channel entries use boolean keys, and both key getters return isSub(): false pairs with
        // ChannelViewFactory, true with UnsubscribedChannelGroupFactory.
        ViewObjectBuilder.getInstance().register(Channel.class, UnsubscribedChannelKeyGetter.getInstance(), false, UnsubscribedChannelViewCreator.getInstance());
        ViewObjectBuilder.getInstance().register(Channel.class, SubscribedChannelKeyGetter.getInstance(), true, UnsubscribedChannelGroupCreator.getInstance());
        // Comment entries pair style 0 with CommentViewObjectFactory and style 1 with
        // CommentViewFactory.
        ViewObjectBuilder.getInstance().register(Comment.class, CommentStyleGetter.getInstance(), 0, CommentViewCreator.getInstance());
        ViewObjectBuilder.getInstance().register(Comment.class, CommentStyleFunction.getInstance(), 1, CommentViewFactory.getInstance());
    }
}
