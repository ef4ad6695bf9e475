package common.utils.model;

import android.os.Parcel;
import android.os.Parcelable;
import common.utils.model.news.TagList;
import java.util.List;

/**
 * A feed item of the older list format (news, live and topic lists).
 */
public class NewsItemModel implements Parcelable {
    private String nid;
    private String id;
    private String title;
    private String url;
    private int type;
    private String album_pic;
    private String author_img;
    private String comment;
    private String is_focus;
    private String news_data;
    private String news_stick;
    private String news_tag;
    private String news_type;
    private String pdate;
    private String rank;
    private long readTime;
    private String recycleview_module;
    private String s_log;
    private String share;
    private String source;
    private String summary;
    private List<TagList> tag_list;
    private String total;
    private String watches;
    private String watches_str;
    private String weight;
    private List<String> words;
    private String zm;

    public String getNid() {
        return nid;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbum_pic() {
        return album_pic;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public String getComment() {
        return comment;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public String getNews_data() {
        return news_data;
    }

    public void setNews_data(String news_data) {
        this.news_data = news_data;
    }

    public String getNews_stick() {
        return news_stick;
    }

    public String getNews_tag() {
        return news_tag;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getPdate() {
        return pdate;
    }

    public String getRank() {
        return rank;
    }

    public long getReadTime() {
        return readTime;
    }

    public String getRecycleview_module() {
        return recycleview_module;
    }

    public String getS_log() {
        return s_log;
    }

    public String getShare() {
        return share;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    public List<TagList> getTag_list() {
        return tag_list;
    }

    public String getTotal() {
        return total;
    }

    public String getWatches() {
        return watches;
    }

    public String getWatches_str() {
        return watches_str;
    }

    public String getWeight() {
        return weight;
    }

    public List<String> getWords() {
        return words;
    }

    public String getZm() {
        return zm;
    }

    public NewsItemModel() {
    }

    protected NewsItemModel(Parcel in) {
        nid = in.readString();
        id = in.readString();
        title = in.readString();
        url = in.readString();
        type = in.readInt();
        album_pic = in.readString();
        author_img = in.readString();
        comment = in.readString();
        is_focus = in.readString();
        news_data = in.readString();
        news_stick = in.readString();
        news_tag = in.readString();
        news_type = in.readString();
        pdate = in.readString();
        rank = in.readString();
        readTime = in.readLong();
        recycleview_module = in.readString();
        s_log = in.readString();
        share = in.readString();
        source = in.readString();
        summary = in.readString();
        tag_list = in.createTypedArrayList(TagList.CREATOR);
        total = in.readString();
        watches = in.readString();
        watches_str = in.readString();
        weight = in.readString();
        words = in.createStringArrayList();
        zm = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nid);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeString(album_pic);
        dest.writeString(author_img);
        dest.writeString(comment);
        dest.writeString(is_focus);
        dest.writeString(news_data);
        dest.writeString(news_stick);
        dest.writeString(news_tag);
        dest.writeString(news_type);
        dest.writeString(pdate);
        dest.writeString(rank);
        dest.writeLong(readTime);
        dest.writeString(recycleview_module);
        dest.writeString(s_log);
        dest.writeString(share);
        dest.writeString(source);
        dest.writeString(summary);
        dest.writeTypedList(tag_list);
        dest.writeString(total);
        dest.writeString(watches);
        dest.writeString(watches_str);
        dest.writeString(weight);
        dest.writeStringList(words);
        dest.writeString(zm);
    }

    public static final Creator<NewsItemModel> CREATOR = new Creator<NewsItemModel>() {
        @Override
        public NewsItemModel createFromParcel(Parcel source) {
            return new NewsItemModel(source);
        }

        @Override
        public NewsItemModel[] newArray(int size) {
            return new NewsItemModel[size];
        }
    };
}
