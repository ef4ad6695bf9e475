/*
 * Raw Func3 singleton that Initializer pairs with UserMessageTypeSelectorC and key 2. call casts
 * its arguments, in order, to UserMessage, Context and ActionListenerProvider and returns whatever
 * MyMessageViewFactory.create builds from them. Arguments in another order or of another type
 * throw ClassCastException.
 */
package com.bravero.module.wemedia;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.wemedia.components.MyMessageView.factory.MyMessageViewFactory;
import com.bravero.module.wemedia.model.UserMessage;

import rx.functions.Func3;

final class UserMessageViewCreatorC implements Func3 {
    private static final UserMessageViewCreatorC instance = new UserMessageViewCreatorC();

    private UserMessageViewCreatorC() {}

    public static Func3 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object message, Object context, Object provider) {
        return MyMessageViewFactory.create(((UserMessage)message),
                (Context)context,
                (ActionListenerProvider)provider);
    }
}
