/*
 * Shows an info stream of items for one topic, ordered by the type argument. The fragment reads
 * the topic id and type from its arguments, then builds a presenter whose data source is made from
 * both. Between start and stop, the presenter listens on the event bus and to account changes. A
 * login or logout calls refreshIfExpired(true). A book event rewrites the booked flag inside the
 * matching item's stored JSON and swaps in a rebuilt view object for that item.
 */
package com.bravero.module.live.live_topic_list;

import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents.BookEvent;
import common.utils.model.LiveExtra;
import common.utils.model.NewsItemModel;
import common.utils.model.RefactorNewsItemModel;
import common.utils.stream.BaseInfoStreamFragment;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.JsonUtils;

/**
 * 话题列表页
 */
public class TopicListFragment extends BaseInfoStreamFragment {

    private String topicId;//话题id
    private String type;//排序类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null; type is null when the host sets only topic_id.
        topicId = getArguments().getString("topic_id");
        type = getArguments().getString("type");
    }

    @Override
    public InfoStreamContract.InfoStreamPresenter createPresenter(InfoStreamContract
                                                                          .InfoStreamView view) {
        return new TopicStreamPresenter(view, topicId);
    }

    class TopicStreamPresenter extends InfoStreamPresenterImpl {

        /**
         * 当用户登入状态改变刷新数据
         */
        private AccountManager.AccountListener accountListener = new AccountManager.AccountListener() {
            @Override
            public void onStart2() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onLogin2(int i) {
                refreshIfExpired(true);
            }

            @Override
            public void onLogout(int i) {
                refreshIfExpired(true);
            }

            @Override
            public void onRegister2(int i) {

            }

            @Override
            public void onPasswordChange(int i) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onPhoneChange(int i) {

            }
        };

        public TopicStreamPresenter(InfoStreamContract.InfoStreamView view, String tid) {
            // type is read from the enclosing fragment's field, not from a parameter, so onCreate
            // must have set it before this presenter is built.
            super(view, FileSupport.create(tid, type), null, new DefaultRefreshStrategy());
        }

        @Override
        public void start() {
            // Registration here pairs with the removal in stop, so events and account changes only
            // reach this presenter while it is started.
            QEventBus.getEventBus().register(this);
            AccountManager.addListener(accountListener);
            super.start();
        }

        @Override
        public void stop() {
            QEventBus.getEventBus().unregister(this);
            AccountManager.removeListener(accountListener);
            super.stop();
        }

        public void onEventMainThread(BookEvent status) {
            // Only events carrying both a gid and an isBook value are applied.
            if (!TextUtils.isEmpty(status.gid) && !TextUtils.isEmpty(status.isBook)) {
                ViewObject findOne = view.findViewObject(vo -> matchesBook(status, vo));
                if (findOne != null) {
                    // The booked state lives as JSON inside news_data. It is parsed into
                    // LiveExtra, changed, and written back, then the view object is rebuilt from
                    // the updated model and replaces the old one.
                    NewsItemModel newsItemModel = (NewsItemModel) findOne.getData();
                    if (newsItemModel != null) {
                        LiveExtra liveExtra = JsonUtils.fromJson(newsItemModel.
                                getNews_data(), LiveExtra.class);
                        liveExtra.setIs_book(status.isBook);
                        newsItemModel.setNews_data(JsonUtils.toJson(liveExtra));
                        findOne.replaceBy(ViewObjectBuilder.getInstance().build(newsItemModel,
                                view.getContext(), ActionDispatcher.getInstance()));
                    }
                }
            }
        }

        /**
         * Matches only view objects whose data is a RefactorNewsItemModel with an id equal to the
         * event's gid; anything else, including null data, gives false.
         */
        private boolean matchesBook(BookEvent news, ViewObject
                vo) {
            boolean ret = false;
            if (vo.getData() != null && vo.getData()
                    instanceof RefactorNewsItemModel) {
                NewsItemModel newsItemModel = (NewsItemModel) vo.getData();
                ret = newsItemModel.getId().equals(news.gid);
            }
            return ret;
        }
    }

}
