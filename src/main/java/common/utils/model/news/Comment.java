package common.utils.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import common.utils.grouping.KeyGenerator;

import java.util.List;

/**
 * A comment with its first replies (sub_comment). user_info is a JSON string {user_name, nick_name, img_url};
 * style is set on the client to pick the row layout.
 */
public class Comment implements Parcelable, KeyGenerator {
    private String id;
    private String pid;
    private String uid;
    private String page_id;
    private String message;
    private String pdate;
    private String likes;
    private int diggok;
    private String user_info;
    private List<Comment> sub_comment;
    private int sub_next;
    private String group_label;
    private String status;
    private String ext;
    private int style;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getMessage() {
        return message;
    }

    public String getPdate() {
        return pdate;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getDiggok() {
        return diggok;
    }

    public void setDiggok(int diggok) {
        this.diggok = diggok;
    }

    public String getUser_info() {
        return user_info;
    }

    public List<Comment> getSub_comment() {
        return sub_comment;
    }

    public void setSub_comment(List<Comment> sub_comment) {
        this.sub_comment = sub_comment;
    }

    public int getSub_next() {
        return sub_next;
    }

    public String getGroup_label() {
        return group_label;
    }

    public void setGroup_label(String group_label) {
        this.group_label = group_label;
    }

    /**
     * Comments are grouped under their group_label.
     */
    @Override
    public String generateKey() {
        return group_label;
    }

    public String getStatus() {
        return status;
    }

    public String getExt() {
        return ext;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        id = in.readString();
        pid = in.readString();
        uid = in.readString();
        page_id = in.readString();
        message = in.readString();
        pdate = in.readString();
        likes = in.readString();
        diggok = in.readInt();
        user_info = in.readString();
        sub_comment = in.createTypedArrayList(Comment.CREATOR);
        sub_next = in.readInt();
        group_label = in.readString();
        status = in.readString();
        ext = in.readString();
        style = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(uid);
        dest.writeString(page_id);
        dest.writeString(message);
        dest.writeString(pdate);
        dest.writeString(likes);
        dest.writeInt(diggok);
        dest.writeString(user_info);
        dest.writeTypedList(sub_comment);
        dest.writeInt(sub_next);
        dest.writeString(group_label);
        dest.writeString(status);
        dest.writeString(ext);
        dest.writeInt(style);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
