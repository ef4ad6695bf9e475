package com.bravero.module.info.subscribed_channels;

/**
 * Receives the cids string from saveChannels and hands it to requestSaveChannels; the cast assumes
 * a String.
 */
final class SaveChannelsAction implements e.c.c_2 {
    private static final SaveChannelsAction INSTANCE = new SaveChannelsAction();

    private SaveChannelsAction() {
    }

    public static e.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        SubscribedChannelsActivity.requestSaveChannels((String) o);
    }
}
