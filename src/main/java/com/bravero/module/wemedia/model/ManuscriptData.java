package com.bravero.module.wemedia.model;

/**
 * One manuscript of the user's own channel (/media/manuscript). check_status and reason arrive as
 * JSON strings ({check_status,color,status_id} and {reason,color}); tabType is the tab the item
 * was listed under ("6" published, "1" drafts).
 */
public class ManuscriptData {
    private String gid;
    private String title;
    private String[] covers;
    private String check_status;
    private String reason;
    private String is_revoke;
    private String mtime;
    private String updateTime;
    private String open_url;
    private String tabType;

    public String getGid() {
        return gid;
    }

    public String getTitle() {
        return title;
    }

    public String[] getCovers() {
        return covers;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getReason() {
        return reason;
    }

    public String getIs_revoke() {
        return is_revoke;
    }

    public String getMtime() {
        return mtime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getOpen_url() {
        return open_url;
    }

    public String getTabType() {
        return tabType;
    }
}
