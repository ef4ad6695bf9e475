/*
 * Registers this module's binding rules with two shared singletons when the router initialises it.
 * ActionDispatcher maps a view object class plus a model class to an action handler.
 * ViewObjectBuilder maps a model class, a selector or mapper, and an optional key or flag to the
 * function that builds or binds its view object. Every handler comes from getInstance, so the same
 * instance serves every item of its type.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.module.wemedia.components.SubscribeItem.view_object.SubscribeItemViewObject;
import com.bravero.module.wemedia.components.WeMediaMySub.view_object.WeMediaMySubViewObject;
import com.bravero.module.wemedia.model.ManuscriptData;
import com.bravero.module.wemedia.model.UserMessage;
import com.bravero.module.wemedia.model.WemediaMaterial;
import com.bravero.router.Router;

import common.utils.model.RefactorNewsItemModel;
import common.utils.model.user.WeMediaChannel;

/**
 * 数据绑定初始化
 */
public class Initializer implements Router.Initializer {
    /**
     * The router calls this, and all registration happens in one pass within it, so the bindings
     * exist only after it returns.
     */
    @Override
    public void onInit(Context context) {
        initComponents();
    }

    /**
     * 进行数据绑定工作
     */
    private void initComponents() {
        // 订阅媒体绑定关系
        ActionDispatcher.getInstance().registerViewObjectAction(SubscribeItemViewObject.class,
                RefactorNewsItemModel.class,
                SubscribeItemBinder.getInstance());
        // WeMediaChannel gets its own action for both SubscribeItemViewObject and
        // WeMediaMySubViewObject, alongside the RefactorNewsItemModel action registered just
        // above.
        ActionDispatcher.getInstance().registerViewObjectAction(SubscribeItemViewObject.class, WeMediaChannel.class,
                SubscribeItemChannelBindAction.getInstance());
        ActionDispatcher.getInstance().registerViewObjectAction(WeMediaMySubViewObject.class, WeMediaChannel.class,
                MySubChannelBindAction.getInstance());

        // The two WeMediaChannel builder entries differ in mapper, boolean flag and bind function:
        // true goes with ChannelBindFunc and false with MySubBindFunc.
        ViewObjectBuilder.getInstance().register(WeMediaChannel.class, ChannelShowSubCntMapper.getInstance(), true,
                ChannelBindFunc.getInstance());
        ViewObjectBuilder.getInstance().register(WeMediaChannel.class, ChannelSubCntFlagMapper.getInstance(), false,
                MySubBindFunc.getInstance());

        // UserMessage
        ViewObjectBuilder.getInstance().register(UserMessage.class,
                UserMessageTypeSelectorA.getInstance(),
                0,
                UserMessageViewCreatorA.getInstance());

        // Together with the key 0 entry above, the UserMessage entries use keys 0 through 5. Every
        // selector shown returns the message's getType(), and every creator calls
        // MyMessageViewFactory.create with the same arguments, so the entries differ only in key
        // and handler instance.
        ViewObjectBuilder.getInstance().register(UserMessage.class,
                UserMessageTypeSelectorB.getInstance(),
                1,
                UserMessageViewCreatorB.getInstance());

        ViewObjectBuilder.getInstance().register(UserMessage.class,
                UserMessageTypeSelectorC.getInstance(),
                2,
                UserMessageViewCreatorC.getInstance());

        ViewObjectBuilder.getInstance().register(UserMessage.class,
                UserMessageTypeSelectorD.getInstance(),
                3,
                UserMessageViewCreatorD.getInstance());

        ViewObjectBuilder.getInstance().register(UserMessage.class,
                UserMessageTypeSelectorE.getInstance(),
                4,
                UserMessageViewCreatorE.getInstance());

        ViewObjectBuilder.getInstance().register(UserMessage.class,
                UserMessageTypeSelectorF.getInstance(),
                5,
                UserMessageViewCreatorF.getInstance());

        // wemedia_material
        ViewObjectBuilder.getInstance().register(WemediaMaterial.class,
                MaterialTypeSelector.getInstance(),
                1,
                MaterialVideoCardBinder.getInstance());

        // The WemediaMaterial entries use keys 1, 2 and 3, each with its own selector or mapper
        // and its own binder.
        ViewObjectBuilder.getInstance().register(WemediaMaterial.class,
                MaterialTypeMapper.getInstance(),
                2,
                MaterialCardBinder.getInstance());

        ViewObjectBuilder.getInstance().register(WemediaMaterial.class,
                MaterialKindMapper.getInstance(),
                3,
                MaterialVideoBindFunc.getInstance());

        // Manuscript
        ViewObjectBuilder.getInstance().register(ManuscriptData.class, ManuscriptBindFunc.getInstance());

        // This adds a builder entry with key 10 for RefactorNewsItemModel, on top of its
        // SubscribeItemViewObject action registered at the top. ManuscriptData above uses the
        // overload that takes no selector or key.
        ViewObjectBuilder.getInstance().register(RefactorNewsItemModel.class,
                RefactorNewsModuleMapper.getInstance(),
                10,
                SubscribeItemBindFunc.getInstance());

    }
}
