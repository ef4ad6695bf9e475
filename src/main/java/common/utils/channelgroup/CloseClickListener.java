/*
 * Forwards each click, with its view, to the owning ChannelGuide's onCloseClick; ChannelGuide
 * attaches it to its close icon.
 */
package common.utils.channelgroup;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final ChannelGuide owner;

    private CloseClickListener(ChannelGuide owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ChannelGuide owner) {
        return new CloseClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onCloseClick(view);
    }
}
