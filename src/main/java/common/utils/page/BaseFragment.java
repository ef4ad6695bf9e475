package common.utils.page;

import com.trello.rxlifecycle.components.support.RxFragment;

import common.utils.model.Channel;

/**
 * Base of the app's fragments: an RxLifecycle fragment that the hosting screen can ask to refresh
 * its content and to handle the back key.
 */
public class BaseFragment extends RxFragment {

    private Channel channel;

    /**
     * The channel this page shows, when it is one page of a channel pager.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Reloads the content; force asks for a reload even when the content is still fresh.
     */
    public void refresh(boolean force) {
    }

    /**
     * The page became the pager's current one; fromUser is false when the screen selected it
     * itself.
     */
    public void onSelected(boolean fromUser) {
    }

    /**
     * Returns true when the fragment consumed the back key.
     */
    public boolean onBackPressed() {
        return false;
    }
}
