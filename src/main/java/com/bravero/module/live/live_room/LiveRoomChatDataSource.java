/*
 * Supplies live-room chat messages to an info-stream list. fetchLatest loads the room history off
 * the main thread, drops null responses and turns each list into a reversed page, while addMessage
 * pushes single new messages to whoever subscribes to observeData. Both fetch entry points ignore
 * paging and return the same history request.
 */
package com.bravero.module.live.live_room;

import android.support.v4.util.Pair;

import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamRepository;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomChatDataSource implements InfoStreamRepository {
    private rx.subjects.Subject<List<Object>, List<Object>> messageSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    private rx.subjects.Subject<List<ViewObjectFilter>, List<ViewObjectFilter>> viewObjectSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    private String roomId;

    public LiveRoomChatDataSource(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean loadMore) {
        // Paging is ignored: a load-more request gets the same full history as a refresh.
        return fetchLatest();
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        // History is loaded on the io scheduler and delivered on the main thread; a null result is
        // dropped, then each list is reversed into a page by responseMapper.
        return ChatRoomApi.loadHistory(roomId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(it -> (Boolean) isNotNull(it))
                .compose(responseMapper());
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public rx.Observable<List<Object>> observeData() {
        // Carries messages pushed by addMessage; a publish subject only delivers to current
        // subscribers, and the buffer holds items a slow subscriber has not requested yet.
        return messageSubject.onBackpressureBuffer().asObservable();
    }

    @Override
    public rx.Observable<List<ViewObjectFilter>> observeViewObjects() {
        return viewObjectSubject.onBackpressureBuffer().asObservable();
    }

    @Override
    public boolean contains(Object data) {
        return false;
    }

    static rx.Observable applyListMapper(rx.Observable observable) {
        return observable.map(it -> toReversedPage((List) it));
    }

    private rx.Observable.Transformer<List<ChatMsg>, Pair<Integer, InfoStreamDataList>> responseMapper() {
        return LiveRoomChatDataSource::applyListMapper;
    }

    // 按倒序组成一页数据
    static Pair toReversedPage(List objects) {
        // Builds a reversed copy and leaves the input unchanged, e.g. [a, b, c] becomes [c, b, a];
        // the returned pair always has 2 as its first value.
        List list = new ArrayList();
        for (int i = objects.size() - 1; i >= 0; i--) {
            list.add(objects.get(i));
        }
        return new Pair(2, new InfoStreamDataList(list));
    }

    /**
     * Returns a Boolean typed as Object; the filter in fetchLatest casts it back to Boolean.
     */
    static Object isNotNull(Object object) {
        return object != null;
    }

    public void addMessage(ChatMsg chatMsg) {
        // Each message goes out as a one-element list; the serialized subject orders calls made
        // from different threads.
        List<Object> list = new ArrayList<>();
        list.add(chatMsg);
        messageSubject.onNext(list);
    }
}
