package common.utils.feed.support;

import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.info_stream_architecture.strategy.RefreshStrategy;

import common.utils.list_components.components.LastRefreshTag.view_object.LastRefreshTagViewObject;
import common.utils.model.Channel;
import common.utils.model.RefactorNewsItemModel;
import common.utils.stream.BaseInfoStreamFragment;
import common.utils.stream.merge.NewsGroupMerger;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel's page of the channel pager: the pager hands over "cid" and "pid" as arguments and
 * the channel itself through setChannel; subclasses build the presenter for them.
 */
public abstract class BaseChannelFragment extends BaseInfoStreamFragment {

    public abstract InfoStreamContract.InfoStreamPresenter createPresenter(InfoStreamContract.InfoStreamView view, String cid, String pid, String strategy);

    @Override
    public InfoStreamContract.InfoStreamPresenter createPresenter(InfoStreamContract.InfoStreamView view) {
        Bundle arguments = getArguments();
        String cid = arguments == null ? null : arguments.getString("cid");
        String pid = arguments == null ? null : arguments.getString("pid");
        Channel channel = getChannel();
        return createPresenter(view, cid, pid, channel == null ? null : channel.getStrategy());
    }

    /**
     * The channel feed: pages are merged as news groups, and a fresh refresh puts the new items on
     * top of those already read, with the last-refresh mark between them.
     */
    public RefreshStrategy createRefreshStrategy(Channel channel, InfoStreamPresenterImpl presenter, InfoStreamContract.InfoStreamView view) {
        return new NewsGroupMerger() {
            @Override
            public boolean isPushEnabled() {
                return true;
            }

            @Override
            public List<ViewObject> mergeBySource(int source, List<ViewObject> local, List<ViewObject> remote) {
                if (source != 2 || local == null || local.isEmpty()) {
                    return remote;
                }
                List<ViewObject> merged = new ArrayList<>(remote);
                List<ViewObject> older = new ArrayList<>();
                for (ViewObject item : local) {
                    if (item.getParent() == null && !(item instanceof LastRefreshTagViewObject) && !containsNews(remote, item)) {
                        older.add(item);
                    }
                }
                if (!older.isEmpty()) {
                    merged.add(new LastRefreshTagViewObject(view.getContext(), null, ActionDispatcher.getInstance()));
                    merged.addAll(older);
                }
                return merged;
            }
        };
    }

    static boolean containsNews(List<ViewObject> list, ViewObject item) {
        if (!(item.getData() instanceof RefactorNewsItemModel)) {
            return list.contains(item);
        }
        String gid = ((RefactorNewsItemModel) item.getData()).getGid();
        for (ViewObject other : list) {
            if (other.getData() instanceof RefactorNewsItemModel && !TextUtils.isEmpty(gid)
                    && gid.equals(((RefactorNewsItemModel) other.getData()).getGid())) {
                return true;
            }
        }
        return false;
    }
}
