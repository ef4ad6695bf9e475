/*
 * A refresh strategy with refresh enabled that keeps only one side. Merging returns the remote
 * list unchanged, replacing returns the local list unchanged, and timelineType is ignored.
 */
package common.utils.stream.merge;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.strategy.RefreshStrategy;

import java.util.List;

/**
 * usage: 保留当前列表的刷新策略
 */

public class KeepCurrentMerger extends RefreshStrategy {
    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public List<ViewObject> mergeBySource(int timelineType, List<ViewObject> localData, List<ViewObject> remoteData) {
        // The local list is discarded, and no deduplication takes place.
        return remoteData;
    }

    @Override
    public List<ViewObject> replaceBySource(int timelineType, List<ViewObject> localData, List<ViewObject> remoteData) {
        return localData;
    }
}
