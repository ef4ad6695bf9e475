package com.bravero.module.wemedia.model;

import java.util.List;

/** A live broadcast of a channel that is on now (/live/currentLiveItem): its room id and card. */
public class LivingRemindResult {
    private String gid;
    private Data data;

    public String getGid() {
        return gid;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String title;
        public String watches;
        public List<String> covers;
    }
}
