package common.utils.model;

import java.util.List;

/**
 * A news channel. Two channels are equal when their cid is equal (lists are matched with contains/remove).
 */
public class Channel {
    private String cid;
    private String pid;
    private String cname;
    private String tname;
    private String strategy;
    private String style;
    private String tag;
    private String level;
    private String icon;
    private String url;
    private String dislike;
    private String fix;
    private String show_live;
    private String show_chat;
    private List<Channel> sub;
    private boolean subscribe;
    private boolean isSub;
    private boolean show;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDislike() {
        return dislike;
    }

    public void setDislike(String dislike) {
        this.dislike = dislike;
    }

    public String getFix() {
        return fix;
    }

    public void setFix(String fix) {
        this.fix = fix;
    }

    public String getShow_live() {
        return show_live;
    }

    public void setShow_live(String show_live) {
        this.show_live = show_live;
    }

    public String getShow_chat() {
        return show_chat;
    }

    public void setShow_chat(String show_chat) {
        this.show_chat = show_chat;
    }

    public List<Channel> getSub() {
        return sub;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isSub() {
        return isSub;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Channel)) return false;
        return cid != null ? cid.equals(((Channel) o).cid) : ((Channel) o).cid == null;
    }

    @Override
    public int hashCode() {
        return cid != null ? cid.hashCode() : 0;
    }
}
