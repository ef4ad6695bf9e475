package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.components.MyMessageView.factory.MyMessageViewFactory;
import com.bravero.module.wemedia.model.UserMessage;

import e.c.q;

final class UserMessageViewCreatorB implements q {
    private static final UserMessageViewCreatorB instance = new UserMessageViewCreatorB();

    private UserMessageViewCreatorB() {}

    public static q getInstance() {
        return instance;
    }

    @Override
    public Object a(Object message, Object context, Object provider) {
        return MyMessageViewFactory.create(((UserMessage)message),
                (Context)context,
                (ActionListenerProvider)provider);
    }
}
