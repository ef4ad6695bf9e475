/*
 * Relays the adapter's edit-mode changes to updateEditMode, so the status text switches label and
 * the hint shows only while editing. setupRecyclerView registers it after creating the adapter.
 */
package com.bravero.module.info.subscribed_channels;

final class EditModeListener implements NewsChannelRVAdapter.OnEditModeChangedListener {
    private final SubscribedChannelsActivity activity;

    private EditModeListener(SubscribedChannelsActivity activity) {
        this.activity = activity;
    }

    public static NewsChannelRVAdapter.OnEditModeChangedListener create(SubscribedChannelsActivity activity) {
        return new EditModeListener(activity);
    }

    @Override
    public void onEditModeChanged(boolean isEdit) {
        activity.updateEditMode(isEdit);
    }
}
