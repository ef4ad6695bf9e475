package common.utils.channelgroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.page.BaseFragment;

import java.util.concurrent.TimeUnit;

/**
 * Must be created with arguments holding "group_id" and "subscribable", because onCreate reads
 * getArguments() without a null check.
 */
public class ChannelGroupFragment extends BaseFragment {
    private String groupId;
    private boolean subscribable;
    private ChannelGroupPresenterImpl presenter;


    public String getGroupId() {
        return groupId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getArguments().getString("group_id");
        // A missing "subscribable" reads as false.
        subscribable = getArguments().getBoolean("subscribable");
    }

    private ChannelGroupLayout groupView;
    private final Runnable reloadRunnable = () -> reloadChannels();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, which created the presenter and started the layout. Loading
        // needs the views that start2 looked up.
        presenter.loadChannels(groupId, subscribable);
        if (presenter != null) {
            presenter.setUserVisibleHint(true);
        }
        groupView.postDelayed(reloadRunnable, TimeUnit.MILLISECONDS.toMillis(200));
    }

    final void reloadChannels() {
        presenter.loadChannels();
    }


    /**
     * Can be called before onCreateView, while presenter is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupView = new ChannelGroupLayout(this);
        // With an empty group id, the layout keeps a null id and canSubscribe stays false.
        if (!TextUtils.isEmpty(groupId)) {
            groupView.setGroupId(groupId);
            groupView.setCanSubscribe(subscribable);
        }

        // Paired with the unregister in onDestroyView.
        QEventBus.getEventBus().register(this);
        presenter = new ChannelGroupPresenterImpl(this, groupView);
        // Must run before any load, because it inflates the layout and gives it the presenter.
        presenter.start();

        return groupView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QEventBus.getEventBus().unregister(this);
        groupView.removeCallbacks(reloadRunnable);
        presenter.stop();
    }

    public void refreshCurrentChannel() {
        presenter.refreshCurrentChannel();
    }

    public void onEventMainThread(NewsEvents.ChannelChangedEvent event) {
        if (event != null) {
            // Reload first so the position indexes the refreshed list. A negative position selects
            // nothing.
            if (event.isUpdate) {
                presenter.loadChannels(groupId, subscribable);
            }
            if (event.currentPosition >= 0) {
                presenter.selectChannel(event.currentPosition);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open menu consumes the back press; otherwise the base class decides.
        return presenter.closeMenu() || super.onBackPressed();
    }
}
