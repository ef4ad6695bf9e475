/*
 * Raw Func1 singleton that Initializer pairs with key 3 for UserMessage. call casts its argument
 * to UserMessage and returns getType(), so any other argument type throws ClassCastException.
 */
package com.bravero.module.wemedia;

import com.bravero.module.wemedia.model.UserMessage;

import rx.functions.Func1;

final class UserMessageTypeSelectorD implements Func1 {
    private static final UserMessageTypeSelectorD instance = new UserMessageTypeSelectorD();

    private UserMessageTypeSelectorD() {}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object x) {
        return ((UserMessage)x).getType();
    }
}
