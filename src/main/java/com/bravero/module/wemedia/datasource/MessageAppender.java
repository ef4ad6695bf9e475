/*
 * Action bound to one UserMessageDataSource that casts each argument to List and hands it to
 * appendMessages.
 */
package com.bravero.module.wemedia.datasource;

import java.util.List;

final class MessageAppender implements rx.functions.Action1 {
    private final UserMessageDataSource owner;

    private MessageAppender(UserMessageDataSource userMessageDataSource) {
        this.owner = userMessageDataSource;
    }

    public static rx.functions.Action1 create(UserMessageDataSource userMessageDataSource) {
        return new MessageAppender(userMessageDataSource);
    }

    @Override
    public void call(Object object) {
        // Runs in doOnNext before the page is flattened, so the whole raw page reaches the
        // source's message list.
        this.owner.appendMessages((List) object);
    }

}
