package common.utils.stream.strategy;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.strategy.RefreshStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * usage: 分页列表的刷新策略：下拉刷新换成新的一页，加载更多接在后面
 */
public class DefaultRefreshStrategy extends RefreshStrategy {

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * A loaded first page replaces what is shown.
     */
    @Override
    public List<ViewObject> mergeBySource(int source, List<ViewObject> local, List<ViewObject> remote) {
        return remote;
    }

    /**
     * A further page goes after the rows already shown.
     */
    @Override
    public List<ViewObject> replaceBySource(int source, List<ViewObject> oldList, List<ViewObject> newList) {
        List<ViewObject> merged = new ArrayList<>(oldList);
        merged.addAll(newList);
        return merged;
    }
}
