/*
 * Merges pages of news in which items may belong to a titled NewsGroupViewObject. replaceBySource
 * first joins a group that was split across pages. mergeInto then appends the remaining top-level
 * remote items to the local list, skipping any already present. mergeBySource simply returns the
 * remote list, and both refresh and load-more are enabled.
 */
package common.utils.stream.merge;

import android.text.TextUtils;

import common.utils.list_components.components_pro.NewsGroup.view_object.NewsGroupViewObject;
import common.utils.model.RefactorNewsItemModel;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.strategy.RefreshStrategy;

import java.util.List;

/**
 * usage: 新闻组合并策略
 */

public class NewsGroupMerger extends RefreshStrategy {
    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public List<ViewObject> mergeBySource(int timelineType, List<ViewObject> localData, List<ViewObject> remoteData) {
        return remoteData;
    }

    @Override
    public List<ViewObject> replaceBySource(int timelineType, List<ViewObject> localData, List<ViewObject> remoteData) {
        if (localData != null && !localData.isEmpty() && remoteData != null && !remoteData.isEmpty()) {
            // Applies only when the last local item sits inside a group and the remote page starts
            // with a group object.
            if (localData.get(localData.size() - 1).getParent() != null && remoteData.get(0) instanceof NewsGroupViewObject) {
                NewsGroupViewObject prePageVO = (NewsGroupViewObject) localData.get(localData.size() - 1).getParent();
                NewsGroupViewObject newPageVO = (NewsGroupViewObject) remoteData.get(0);
                System.out.println(prePageVO.title);
                String pre_title = prePageVO.title;
                // 同名新闻组跨页时，把新一页的条目并入上一页的组
                if (!TextUtils.isEmpty(pre_title) && pre_title.equals(newPageVO.title)) {
                    // Children from index 2 onward are copied. For example, a new group with 5
                    // children adds children 2, 3 and 4 to the previous group, and then the remote
                    // group object itself is dropped.
                    for (int i = 2; i < newPageVO.getViewObjectList().size(); i++) {
                        prePageVO.addViewObject(newPageVO.getViewObject(i));
                    }
                    remoteData.remove(0);
                }
            }
        }

        // localData is changed in place and then returned.
        return mergeInto(localData, remoteData);
    }

    private List<ViewObject> mergeInto(List<ViewObject> localData, List<ViewObject> linearLayoutViewObjects) {
        for (ViewObject viewObject : linearLayoutViewObjects) {
            if (viewObject.getParent() == null) {    //只合并非组的对象
                boolean flag = true;    //用以解决防止重复拉去
                for (ViewObject vo : localData) {
                    // Each remote item is compared with every local one, so the cost grows with
                    // the product of both list sizes.
                    if (isSameItem(vo, viewObject)) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    localData.add(viewObject);
                }
            }
        }

        return localData;
    }

    private boolean isSameItem(ViewObject ob1, ViewObject ob2) {
        boolean sameItem;
        if (ob1.getData() != null && ob2.getData() != null && ob1.getData() instanceof RefactorNewsItemModel && ob2.getData() instanceof RefactorNewsItemModel) {
            RefactorNewsItemModel model1 = (RefactorNewsItemModel) ob1.getData();
            RefactorNewsItemModel model2 = (RefactorNewsItemModel) ob2.getData();
            // Two news models match only by an equal, non-empty gid, so a local item with no gid
            // never counts as a duplicate. All other data types fall back to equals.
            sameItem = !TextUtils.isEmpty(model1.getGid()) && model1.getGid().equals(model2.getGid());
        } else {
            sameItem = ob1.equals(ob2);
        }
        return sameItem;
    }
}
