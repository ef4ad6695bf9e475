/*
 * Function bound to one UserMessageDataSource that casts the collected list and returns its
 * toPairResult, which wraps the list in a Pair with 2 first and adds one to loadCount.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class MessagePairMapper implements rx.functions.Func1 {
    private final UserMessageDataSource owner;

    private MessagePairMapper(UserMessageDataSource userMessageDataSource) {
        this.owner = userMessageDataSource;
    }

    public static rx.functions.Func1 create(UserMessageDataSource userMessageDataSource) {
        return new MessagePairMapper(userMessageDataSource);
    }

    @Override
    public Object call(Object object) {
        return this.owner.toPairResult((List) object);
    }

}
