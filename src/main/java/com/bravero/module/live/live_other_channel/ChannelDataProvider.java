/*
 * Builds the header rows for a live channel's list. It requests banner data and reserve-live item
 * data at the same time on IO threads. Each error-free, non-empty response becomes one view
 * object, and the results are gathered into a single list. The context and channel id given at
 * construction go to both view-object factories. The lifecycle hooks do nothing and the count is
 * zero, so all work happens when observeHeaders is subscribed.
 */
package com.bravero.module.live.live_other_channel;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.header.HeaderProvider;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.list_components.LiveListBanner.factory.LiveBannerViewObjectFactory;
import com.bravero.module.live.list_components.ReserveLiveHeader.factory.ReserveLiveViewObjectFactory;

import common.utils.list_components.components_pro.BannerImageView.view_object.BannerImageViewObject;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.net.ApiService;

import java.util.List;

public class ChannelDataProvider implements HeaderProvider {
    private String cid;
    private Context context;

    public ChannelDataProvider(Context context, String cid) {
        this.cid = cid;
        this.context = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public rx.Observable<List<ViewObject>> observeHeaders() {
        // A response is dropped when it is null, has a non-zero errno or has null data. A banner
        // response is also dropped when its list is empty. A failure on either request becomes a
        // null item, which the later null filter removes, so one failing request never cancels the
        // other's header.
        return rx.Observable.merge(ApiClientFactory.getApi(LiveApi.class)
                        .getBannerInfo(cid)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .filter( it -> it != null && it.getErrno() == 0 && it.getData() != null)
                        .map(ModelBase::getData)
                        .filter(it -> it != null && it.size() > 0)
                        .map(it -> {
                            return LiveBannerViewObjectFactory.create(it, context, ActionDispatcher.getInstance());
                        })
                        .onErrorResumeNext(rx.Observable.just((ViewObject) null)),
                ApiClientFactory.getApi(ApiService.class)
                        .getChannelItems("book_zb", 0)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .filter(it -> {
                            return it != null && it.getErrno() == 0 && it.getData() != null;
                        })
                        .map(ModelBase::getData)
                        .filter(it -> {
                            return it != null;
                        })
                        .map(InfoStreamDataList::getData)
                        .filter(it -> it != null)
                        .map(it -> {
                            return ReserveLiveViewObjectFactory.create(cid, it, context, ActionDispatcher.getInstance());
                        })
                        .onErrorResumeNext(rx.Observable.just((ViewObject) null))
        )
                .filter(it -> {
                    return it != null;
                })
                // Banner headers are sorted before the others.
                .toSortedList((vo1, vo2) -> {
                    return vo1 instanceof BannerImageViewObject ? -1 : 1;
                });
    }

    @Override
    public int getCount() {
        return 0;
    }
}
