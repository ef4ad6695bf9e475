/*
 * Header row of the live list that shows the number of booked broadcasts and scrolls up to ten
 * booked-item titles in a marquee. On each bind it requests the count from the live API on an IO
 * thread and writes it on the main thread. It then gathers titles from the order list and stores
 * two callbacks that stop and start the marquee. The scroll-visibility hooks and the context pause
 * and resume events share those callbacks, so scrolling off screen or pausing stops the marquee,
 * and scrolling back or resuming restarts it.
 */
package com.bravero.module.live.list_components.ReserveLiveHeader.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common.videosdk.model.BookNum;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.widget.MarqueeView;

import common.utils.common_collection_view.ScrollVisibilityListener;
import common.utils.list_components.ThemedViewObjectBase;
import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;

import java.util.ArrayList;
import java.util.List;

public class ReserveLiveViewObject extends ThemedViewObjectBase<ReserveLiveViewObject.ViewHolder> implements ScrollVisibilityListener {
    /**
     * Null until the first bind stores them, which is why every caller checks for null.
     */
    private rx.functions.Action0 stopLunbo, startLunbo;
    /**
     * Must be set before binding; onBindViewHolder calls size() on it with no null check.
     */
    private List<RefactorNewsItemModel> orderList;
    public void setOrderList(List<RefactorNewsItemModel> orderList) {
        this.orderList = orderList;
    }

    public ReserveLiveViewObject(Context context, Object extraData, ActionListenerProvider actionDelegateFactory) {
        super(context, extraData, actionDelegateFactory);
    }

    @Override
    public int getLayoutId() {
        return LiveRes.layout.live_reserve_header_view;
    }

    /**
     * Errors are swallowed. A null result, a non-zero errno or null data leaves the text as it
     * was.
     */
    public void getOrderNum(TextView orderNum) {
        ApiClientFactory.getApi(LiveApi.class)
                .getBookNum()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ModelBase<BookNum>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ModelBase<BookNum> resultModel) {
                        if (resultModel != null) {
                            if (resultModel.getErrno() == 0 && resultModel.getData() != null) {
                                // A zero or negative count is shown as 0; for example, -3 displays
                                // as "0场".
                                if (resultModel.getData().getNum() > 0) {
                                    orderNum.setText(resultModel.getData().getNum() + "场");
                                } else {
                                    orderNum.setText(0 + "场");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        super.onBindViewHolder(holder);
        //显示预约场数
        getOrderNum(holder.orderNum);

        //直播预约滚动标题
        List<String> info = new ArrayList<>();
        // Only the first ten items are examined. Null items, items without data and empty titles
        // are skipped, so fewer than ten titles can result; for example, 12 items with one blank
        // title among the first ten give 9 titles.
        for (int i = 0; i < orderList.size(); i++) {
            if (i < 10) {
                RefactorNewsItemModel itemModel = orderList.get(i);
                if (itemModel != null && itemModel.getData() != null) {
                    String title = itemModel.getData().getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        info.add(title);
                    }
                }
            } else {
                break;
            }
        }

        // Both callbacks capture this bind's holder and title list, and each rebind overwrites
        // them so later calls act on the latest holder.
        stopLunbo = () -> {
            if (holder.orderTitle != null)
                holder.orderTitle.stopMarquee();
        };

        startLunbo = () -> {
            if (holder.orderTitle != null)
                holder.orderTitle.startWithNotices(info);
        };

        // Scrolling starts at bind time rather than waiting for a scroll-in event.
        startLunbo.call();

        // A tap on a scrolling title and a tap anywhere on the row raise the same action id, the
        // one ReserveLiveClickHandler responds to.
        holder.orderTitle.setOnItemClickListener((index, tv) -> raiseAction(LiveRes.id.vo_action_id_click));

        holder.itemView.setOnClickListener(v -> raiseAction(LiveRes.id.vo_action_id_click));


        // Each bind adds another pair of lifecycle subscriptions. They read the fields at event
        // time, so they use whichever callbacks the latest bind stored.
        lifeCycleObservable().filter(it -> it == ViewObject.LifecycleEvent.onContextPause).subscribe(it -> {
            if (stopLunbo != null) {
                stopLunbo.call();
            }
        });
        lifeCycleObservable().filter(it -> it == ViewObject.LifecycleEvent.onContextResume).subscribe(it -> {
            if (startLunbo != null) {
                startLunbo.call();
            }
        });
    }

    @Override
    public void scrolledOutOfScreen() {
        if (stopLunbo != null) {
            stopLunbo.call();
        }
    }

    @Override
    public void scrolledInToScreen() {
        if (startLunbo != null) {
            startLunbo.call();
        }
    }

    /**
     * Looks up the count text and the marquee once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderNum;
        MarqueeView orderTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            orderNum = (TextView) itemView.findViewById(LiveRes.id.order_num);
            orderTitle = (MarqueeView) itemView.findViewById(LiveRes.id.order_title);
        }
    }
}
