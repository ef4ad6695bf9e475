package com.bravero.account.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share sends: link, item id, title, text and image (by url or local path), and the content type.
 */
public class ShareInfo implements Parcelable {
    private String url;
    private String nid;
    private String title;
    private String content;
    private String imgUrl;
    private String imgPath;
    private int shareContentType;

    public String getUrl() {
        return url;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getShareContentType() {
        return shareContentType;
    }

    public ShareInfo(String url, String nid, String title, String content, String imgUrl, String imgPath, int shareContentType) {
        this.url = url;
        this.nid = nid;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.imgPath = imgPath;
        this.shareContentType = shareContentType;
    }

    /**
     * Sets the share content type (read back by getShareContentType).
     */
    public void setType(int type) {
        this.shareContentType = type;
    }

    protected ShareInfo(Parcel in) {
        url = in.readString();
        nid = in.readString();
        title = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        imgPath = in.readString();
        shareContentType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(nid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(imgPath);
        dest.writeInt(shareContentType);
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
