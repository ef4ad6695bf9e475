/*
 * Forwards each click, with its view, to the owning ChannelGuide's onAddClick; ChannelGuide
 * attaches it to its add button.
 */
package common.utils.channelgroup;

import android.view.View;

final class AddClickListener implements View.OnClickListener {
    private final ChannelGuide owner;

    private AddClickListener(ChannelGuide owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ChannelGuide owner) {
        return new AddClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onAddClick(view);
    }
}
