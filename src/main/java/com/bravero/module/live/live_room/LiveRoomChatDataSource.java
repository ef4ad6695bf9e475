package com.bravero.module.live.live_room;

import android.support.v4.util.Pair;

import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat repository for one room. History comes from ChatRoomApi, and live messages are pushed in
 * through addMessage.
 */
public class LiveRoomChatDataSource implements InfoStreamRepository {
    private e.i.e_2<List<Object>, List<Object>> messageSubject = new e.i.d_2<>(e.i.b_2.o());
    private e.i.e_2<List<ViewObjectFilter>, List<ViewObjectFilter>> viewObjectSubject = new e.i.d_2<>(e.i.b_2.o());

    private String roomId;

    public LiveRoomChatDataSource(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public e.c_2<Pair<Integer, InfoStreamDataList>> fetch(boolean loadMore) {
        // loadMore is ignored, so every fetch reloads the latest history.
        return fetchLatest();
    }

    @Override
    public e.c_2<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return ChatRoomApi.loadHistory(roomId)
                .b(e.h.a_2.e())
                .a(e.a.b.a_2.a())
                .c(it -> (Boolean) isNotNull(it))
                .a(responseMapper());
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public e.c_2<List<Object>> observeData() {
        return messageSubject.d().j();
    }

    @Override
    public e.c_2<List<ViewObjectFilter>> observeViewObjects() {
        return viewObjectSubject.d().j();
    }

    @Override
    public boolean contains(Object data) {
        return false;
    }

    private static e.c_2 applyListMapper(e.c_2 observable) {
        return observable.g(it -> toReversedPage((List) it));
    }

    private e.c_2.c_3<List<ChatMsg>, Pair<Integer, InfoStreamDataList>> responseMapper() {
        return LiveRoomChatDataSource::applyListMapper;
    }

    // 按倒序组成一页数据
    private static Pair toReversedPage(List objects) {
        List list = new ArrayList();
        for (int i = objects.size() - 1; i >= 0; i--) {
            list.add(objects.get(i));
        }
        return new Pair(2, new InfoStreamDataList(list));
    }

    static Object isNotNull(Object object) {
        return object != null;
    }

    public void addMessage(ChatMsg chatMsg) {
        List<Object> list = new ArrayList<>();
        list.add(chatMsg);
        // Each message is sent out as a list of one item.
        messageSubject.a(list);
    }
}
