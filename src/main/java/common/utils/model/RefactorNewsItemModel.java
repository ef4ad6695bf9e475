package common.utils.model;

import android.text.TextUtils;
import com.google.gson.Gson;
import common.utils.db.RefactorNewsItemDbHelper;
import common.utils.grouping.KeyGenerator;
import common.utils.model.news.DislikeInfo;
import common.utils.model.news.TagList;
import common.utils.net.ApiClientFactory;
import common.utils.utils.stat.ItemShownListener;
import common.utils.utils.stat.StatReporter;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A feed item of the current list format. module selects the row kind (7 is a group whose items are in
 * data.news); type: 2 gallery, 3 video, 4 live, 5 subject, 6 live video. zm is the address of the detail reply and
 * zm_json its cached copy.
 */
public class RefactorNewsItemModel implements ItemShownListener, KeyGenerator {
    private String gid;
    private String uuid;
    private int module;
    private int type;
    private String open_url;
    private String channel;
    private String parentGid;
    private long readTime;
    private long time;
    private String zm;
    private String zm_json;
    private ClickInfo click_info;
    private NewsItemInfoModel data;

    public String getGid() {
        return gid;
    }

    /**
     * Items whose data carry the same group_label are shown in one group under that label.
     */
    @Override
    public String generateKey() {
        return data.group_label;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getType() {
        return type;
    }

    public String getOpen_url() {
        return open_url;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getParentGid() {
        return parentGid;
    }

    public void setParentGid(String parentGid) {
        this.parentGid = parentGid;
    }

    public Long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getZm() {
        return zm;
    }

    public String getZm_json() {
        return zm_json;
    }

    public void setZm_json(String zm_json) {
        this.zm_json = zm_json;
    }

    public ClickInfo getClick_info() {
        return click_info;
    }

    public NewsItemInfoModel getData() {
        return data;
    }

    /**
     * Caches the detail reply (zm_json) of the given items that the local store holds without one,
     * so that the detail screen can open them from the store. Runs on an io thread; failures are
     * printed and the item is left for a later call.
     */
    public static void cacheZmData(List<RefactorNewsItemModel> items) {
        final Map<String, String> zmByGid = new HashMap<>();
        for (RefactorNewsItemModel item : items) {
            if (item != null && !TextUtils.isEmpty(item.getGid()) && !TextUtils.isEmpty(item.zm)) {
                zmByGid.put(item.getGid(), item.zm);
            }
        }
        if (zmByGid.isEmpty()) {
            return;
        }
        rx.Observable.just(zmByGid.keySet().toArray(new String[0]))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(RefactorNewsItemDbHelper::QueryNeedCacheZmItems)
                .flatMap(rx.Observable::from)
                .flatMap(stored -> ApiClientFactory.getApiService().postBody(zmByGid.get(stored.getGid()))
                        .filter(reply -> reply != null && reply.getErrno() == 0)
                        .map(reply -> {
                            stored.setZm_json(new Gson().toJson(reply));
                            return stored;
                        })
                        .onErrorResumeNext(e -> {
                            e.printStackTrace();
                            return rx.Observable.empty();
                        }))
                .subscribe(RefactorNewsItemDbHelper::InsertOrReplace, Throwable::printStackTrace);
    }

    /**
     * The stat fields of this item (gid, channel, module and the click info), with the gid of the
     * group it is shown in, if any.
     */
    private String statJson(RefactorNewsItemModel group) {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("channel", channel);
            json.put("module", module);
            if (click_info != null) {
                json.put("tag_name", click_info.getTag_name());
                json.put("rec_info", click_info.getRec_info());
            }
            if (group != null) {
                json.put("group_gid", group.getGid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void onItemShown() {
        StatReporter.reportView(statJson(null));
    }

    @Override
    public void onGroupItemShown(RefactorNewsItemModel group) {
        StatReporter.reportView(statJson(group));
    }

    public void onItemCLicked() {
        StatReporter.reportNewsView(statJson(null));
    }

    public void onGroupItemCLicked(RefactorNewsItemModel group) {
        StatReporter.reportNewsView(statJson(group));
    }

    public static class NewsItemInfoModel {
        private String title;
        private String summary;
        private String url;
        private String share;
        private List<String> covers;
        private String comments;
        private String watches;
        private String watches_str;
        private String readers;
        private String source;
        private String pdate;
        private String author_img;
        private String wemedia_url;
        private List<TagList> tag;
        private boolean deleteFlag;
        private String pics_count;
        private String duration;
        private String subject_name;
        private int live_stats;
        private int is_book;
        private int is_stick;
        private String footer;
        private List<RefactorNewsItemModel> news;
        private String template_data;
        private String template_url;
        private String template_url_sign;
        private String template_common_url;
        private String template_common_url_sign;
        private String meta;
        private DislikeInfo dislike_info;
        private List<SpecialTag> special_tag_list;
        private List<Topics> topics;
        private String news_data;
        private String c_id;
        private String name;
        private String icon;
        private int sub_num;
        private int news_num;
        private boolean is_sub;
        private int is_my;
        private int auth_type;
        private int identify_status;
        private String relation_id;
        private String group_label;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public String getShare() {
            return share;
        }

        public List<String> getCovers() {
            return covers;
        }

        public String getComments() {
            return comments;
        }

        public String getWatches() {
            return watches;
        }

        public String getWatches_str() {
            return watches_str;
        }

        public String getReaders() {
            return readers;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPdate() {
            return pdate;
        }

        public void setPdate(String pdate) {
            this.pdate = pdate;
        }

        public String getAuthor_img() {
            return author_img;
        }

        public void setAuthor_img(String author_img) {
            this.author_img = author_img;
        }

        public String getWemedia_url() {
            return wemedia_url;
        }

        public List<TagList> getTag() {
            return tag;
        }

        public boolean isDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public String getPics_count() {
            return pics_count;
        }

        public String getDuration() {
            return duration;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public int getLive_stats() {
            return live_stats;
        }

        public void setLive_stats(int live_stats) {
            this.live_stats = live_stats;
        }

        public int getIs_book() {
            return is_book;
        }

        public void setIs_book(int is_book) {
            this.is_book = is_book;
        }

        public int getIs_stick() {
            return is_stick;
        }

        public String getFooter() {
            return footer;
        }

        public List<RefactorNewsItemModel> getNews() {
            return news;
        }

        public void setNews(List<RefactorNewsItemModel> news) {
            this.news = news;
        }

        public String getTemplate_data() {
            return template_data;
        }

        public String getTemplate_url() {
            return template_url;
        }

        public String getTemplate_url_sign() {
            return template_url_sign;
        }

        public String getTemplate_common_url() {
            return template_common_url;
        }

        public String getTemplate_common_url_sign() {
            return template_common_url_sign;
        }

        public String getMeta() {
            return meta;
        }

        public DislikeInfo getDislike_info() {
            return dislike_info;
        }

        public List<SpecialTag> getSpecial_tag_list() {
            return special_tag_list;
        }

        public List<Topics> getTopics() {
            return topics;
        }

        public String getNews_data() {
            return news_data;
        }

        public String getC_id() {
            return c_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getSub_num() {
            return sub_num;
        }

        public void setSub_num(int sub_num) {
            this.sub_num = sub_num;
        }

        public int getNews_num() {
            return news_num;
        }

        public boolean getIs_sub() {
            return is_sub;
        }

        public void setIs_sub(boolean is_sub) {
            this.is_sub = is_sub;
        }

        public int getIs_my() {
            return is_my;
        }

        public void setIs_my(int is_my) {
            this.is_my = is_my;
        }

        public int getAuth_type() {
            return auth_type;
        }

        public int getIdentify_status() {
            return identify_status;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setGroup_label(String group_label) {
            this.group_label = group_label;
        }
    }
}
