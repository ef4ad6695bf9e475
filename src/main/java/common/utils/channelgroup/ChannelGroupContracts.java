package common.utils.channelgroup;

import com.bravero.info_stream_architecture.BasePresenter;
import com.bravero.info_stream_architecture.BaseView;

public interface ChannelGroupContracts {
    interface ChannelGroupPresenter extends BasePresenter {
        /**
         * canSubscribe selects the subscribed channels; otherwise the channels tagged with groupId
         * are used.
         */
        void loadChannels(String groupId, boolean canSubscribe);
    }

    interface ChannelGroupView extends BaseView {
    }
}
