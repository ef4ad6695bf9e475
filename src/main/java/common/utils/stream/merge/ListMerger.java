/*
 * Follows the same merge rules as KeepCurrentMerger: mergeBySource returns the remote list and
 * replaceBySource returns the local list. isRefreshEnabled is not overridden, though, so refresh
 * follows the RefreshStrategy default.
 */
package common.utils.stream.merge;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.strategy.RefreshStrategy;

import java.util.List;

/**
 * usage: 列表合并直接并入的合并策略
 */
public class ListMerger extends RefreshStrategy {
    @Override
    public List<ViewObject> mergeBySource(int timelineType, List<ViewObject> localData, List<ViewObject> remoteData) {
        return remoteData;
    }

    @Override
    public List<ViewObject> replaceBySource(int timelineType, List<ViewObject> localData, List<ViewObject> remoteData) {
        return localData;
    }
}
