package com.bravero.info_stream_architecture.DataSource;

import java.util.List;

/**
 * One page of a stream: its items and the tips text shown over the list after a refresh. Also the
 * body of the feed replies, {"data": [...], "tips": "..."}.
 */
public class InfoStreamDataList<T> {

    private List<T> data;
    private String tips;

    public InfoStreamDataList(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }
}
