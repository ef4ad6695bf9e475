/*
 * Stateless final step of saveChannels. It casts each surviving item to String and hands it to
 * requestSaveChannels, so the pipeline must emit Strings here.
 */
package com.bravero.module.info.subscribed_channels;

final class SaveChannelsAction implements rx.functions.Action1 {
    private static final SaveChannelsAction INSTANCE = new SaveChannelsAction();

    private SaveChannelsAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        SubscribedChannelsActivity.requestSaveChannels((String) o);
    }
}
