package common.utils.model.user;

/**
 * A media (we-media) channel. identify_status: "0" none, "1" verified, "2" pending, "3" refused;
 * is_public "0" means public.
 */
public class WeMediaChannel {
    private String uid;
    private String c_id;
    private String name;
    private String nickname;
    private String icon;
    private String summary;
    private String mobile;
    private String identify_status;
    private String auth_type;
    private String live_device_cnt;
    private String follow;
    private String fans;
    private String sub_num;
    private String news_num;
    private boolean is_sub;
    private boolean is_my;
    private String is_public;
    private boolean isShowSubCnt;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getC_id() {
        return c_id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdentify_status() {
        return identify_status;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public String getLive_device_cnt() {
        return live_device_cnt;
    }

    public String getFollow() {
        return follow;
    }

    public String getFans() {
        return fans;
    }

    public String getSub_num() {
        return sub_num;
    }

    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
    }

    public String getNews_num() {
        return news_num;
    }

    public boolean is_sub() {
        return is_sub;
    }

    public void setIs_sub(boolean is_sub) {
        this.is_sub = is_sub;
    }

    public boolean is_my() {
        return is_my;
    }

    public String getIs_public() {
        return is_public;
    }

    public boolean isShowSubCnt() {
        return isShowSubCnt;
    }
}
