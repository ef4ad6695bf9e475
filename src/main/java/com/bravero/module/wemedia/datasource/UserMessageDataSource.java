/*
 * Loads the message list through WeMediaApi.getMessageList and keeps every loaded message, so each
 * later page starts after the last one. fetch clears that list and starts again; fetchLatest keeps
 * it and asks for the next page. Each response is unwrapped, empty pages are filtered out, and a
 * non-empty page is appended to messages and then emitted as a single Pair with 2 first.
 */
package com.bravero.module.wemedia.datasource;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.model.UserMessage;

import common.utils.net.ApiClientFactory;

import java.util.ArrayList;
import java.util.List;

public class UserMessageDataSource implements InfoStreamSource{
    private int loadCount = 0;
    private List<UserMessage> messages = new ArrayList<>();
    public static UserMessageDataSource create() {
        return new UserMessageDataSource();
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public boolean contains(Object item) {
        return false;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        // forceUpdate is ignored, so every fetch resets loadCount and the message list.
        return fetch2(false);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return fetch2(true);
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> fetch2(boolean isLoadMore) {
        // Always sent as an empty string.
        String timeStap = "";
        if (!isLoadMore) {
            loadCount = 0;
            messages.clear();
        }
        // With 3 loaded messages whose last id is 57, the request passes "57"; with none it passes
        // "". No schedulers are set, so the work runs on the subscribing thread.
        int listsize = messages.size();
        // Pages by the id of the last message loaded so far
        return ApiClientFactory.getApiByType(8, WeMediaApi.class).getMessageList(listsize >= 1 ? messages.get(listsize - 1).getId() + "" : "", timeStap).map(MessageModelDataMapper.getInstance()).filter(MessageListFilter.getInstance()).doOnNext(MessageAppender.create(this)).flatMap(MessageListSource.getInstance()).cast(Object.class).toList().map(MessagePairMapper.create(this));
    }

    Pair toPairResult(List list) {
        // Counts completed loads, and fetch sets it back to 0.
        this.loadCount++;
        return new Pair(2, new InfoStreamDataList(list));
    }

    /**
     * A null or empty page fails here, so toList completes with an empty list and the caller still
     * gets a pair with 2 and an empty list.
     */
    static Boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    final void appendMessages(List list) {
        // This runs before flattening, so the whole raw page is added, and its last id sets the
        // next request.
        if (list != null && list.size() > 0) {
            this.messages.addAll(list);
        }
    }
}
