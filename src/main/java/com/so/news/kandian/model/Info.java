/*
 * Holds one feed item from the news service and carries it between Android components as a
 * Parcelable. The setters fill the fields. writeToParcel flattens them in a fixed sequence, and
 * the Info(Parcel) constructor, reached through CREATOR, reads them back in exactly that sequence,
 * so the two must always be edited together. Nested time_line entries are themselves Info objects
 * and pass through the same pair recursively. A few methods derive classification flags from
 * newtrans and paper, and toNews copies a subset of the fields into the older News model.
 */
package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.so.news.model.News;

import java.util.ArrayList;
import java.util.List;

public class Info implements Parcelable {
	protected String type;// 消息类型,信息流ID
	protected String title;// 新闻标题
	protected String url;// URL,变为： WAP 版 URL
	protected String nid;// 新闻ID
	protected String c_pos;// 留空
	protected String a;// 来源
	protected String pdate;// 时间与日期
	protected String src;// 新闻来源
	protected String domain;// 新闻域名
	protected String keywords;// 关键词，多个使用空格分割
	protected String n_t;// 新闻类型，仅在 type 为 news 时包含此字段：
							// 0 文字新闻
							// 1 图片新闻
							// 4 分页新闻
							// 5 空新闻
	protected String m;// 加密串
	protected String imgurl;// 图片URL 地址，恒为 1 个 URL
	protected String wurl;

	protected int playtime;// 歌曲时长，在 type = song 时返回
	protected String hot_type;// 热帖标志，在 type = tieba 时返回
	protected String digg;// 热图叫好数量，在 type = photo 时返回
	protected String bury;// 热图吐槽数量，在 type = photo 时返回
	protected int digg_type;// 操作类型0=未操作，1=玩命点顶，2=真有创意
	protected String cmt_cnt;// 评论数

	protected int v_t;// 分类栏目标志：
						// 0 无分类栏目，1 车主，2 影视，3 体育，4 明星，5 游戏，6 众测，7 FUN 精选

	/**
	 * 换肤包ID：当 c_pos 值为活动皮肤时，值为 ZTBU_HYYY_ZT_SKIN_0_3 的数字
	 * 编号，例如：ZTBU_HYYY_ZT_SKIN_0_3 中的 3
	 */
	protected String idx;
	protected String summary;// 新闻扉页摘要
	protected String status;
	protected String wa;
	protected String nbid;// 新闻 BID，在 type 值为 sp 或 news 为贴吧新闻标示
	protected String nocmt;// 等于 1 时，不显示
	protected String ori;// 等于 1 时，不显示
	protected long timeOrder;// 时间排序
	protected String duration;// 时长
	protected String channelId;// 频道 id
	protected int read;// 上次阅读的内容是否已阅读
	protected int paper;// 推送来源，如 100、101
	/**
	 * The -1 initializer only applies through the no-arg constructor. The parcel constructor
	 * overwrites it with whatever was written, so an unset value still comes back as -1 after a
	 * round trip.
	 */
	protected int imageSet = -1;// 是否为图集
	protected String lanmu;// 是否是微博新闻的二级栏目

	protected String newtags;// 拆分后的新闻标签
	protected String newtrans;// 是否选图器处理过
	/**
	 * new_feature ：特色栏目； listlog ：今日热点；
	 * edm_feature ：特色专题；
	 * edm_listlog ：今日热点；
	 */
	protected String page_template;

	/**
	 * 排列顺序
	 * */
	protected String listorder;

	/**
	 * Each entry is a full Info, so parceling this item also carries every field of every timeline
	 * item. The reader rebuilds them with Info's class loader.
	 */
	protected List<Info> time_line;// newfact 时间轴新闻

	protected String ext_item;// 新闻附带音频信息
	protected Wiki wiki;

	protected String subhead;// 副标题
	protected String slogan;// 标语
	/**
	 * 潮图单图
	 */
	protected Photo photo;
	protected List<CmtHot> cmt_hot;// 置顶评论
	protected int view;// 该属性为新闻阅读状态,已读 ：1，未读 ：0
	protected String media_id;
	/**
	 * 图库推送频道
	 */
	protected Photo in_gallery;
	/**
	 * 微博热点推荐
	 */
	protected Photo in_weibo;
	/**
	 * 百科词条推送
	 */
	protected Wiki in_wiki;

	/**
	 * 视频热点推荐
	 */
	protected Video in_video;
	/**
	 * 音乐推荐
	 */
	protected Song in_music;
	/**
	 * 焦点新闻推荐
	 */
	protected Photo in_newsfeature;
	/**
	 * 热门推荐
	 */
	protected Photo in_furtherreading;
	protected List<SubTitle> subtitle;// 关联标题
	/**
	 * 关联标题数量
	 */
	protected int sonum;
	/**
	 * 视频
	 */
	protected Video video;

	/**
	 * false 表示是新闻库的新闻 true 表示是推送新闻
	 */
	private boolean flagNewUpdate;

	/**
	 * Leaves every field null, false or zero except imageSet, which starts at -1; the item is then
	 * filled through the setters.
	 */
	public Info() {
	}

	/**
	 * paper feeds isFromFunAutomatic and isDeepRead, so changing it after loading also changes how
	 * the item is classified.
	 */
	public void setPaper(int paper){
		this.paper = paper;
	}
	public boolean isFlagNewUpdate() {
		return flagNewUpdate;
	}

	public void setFlagNewUpdate(boolean flagNewUpdate) {
		this.flagNewUpdate = flagNewUpdate;
	}

	public int getSonum() {
		return sonum;
	}

	public void setSonum(int sonum) {
		this.sonum = sonum;
	}

	public List<SubTitle> getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(List<SubTitle> subtitle) {
		this.subtitle = subtitle;
	}

	public String getMedia_id() {
		return media_id;
	}

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}

	public Photo getIn_gallery() {
		return in_gallery;
	}

	public void setIn_gallery(Photo in_gallery) {
		this.in_gallery = in_gallery;
	}

	public Photo getIn_weibo() {
		return in_weibo;
	}

	public void setIn_weibo(Photo in_weibo) {
		this.in_weibo = in_weibo;
	}

	public Wiki getIn_wiki() {
		return in_wiki;
	}

	public void setIn_wiki(Wiki in_wiki) {
		this.in_wiki = in_wiki;
	}

	public Video getIn_video() {
		return in_video;
	}

	public void setIn_video(Video in_video) {
		this.in_video = in_video;
	}

	public Song getIn_music() {
		return in_music;
	}

	public void setIn_music(Song in_music) {
		this.in_music = in_music;
	}

	public Photo getIn_newsfeature() {
		return in_newsfeature;
	}

	public void setIn_newsfeature(Photo in_newsfeature) {
		this.in_newsfeature = in_newsfeature;
	}

	public Photo getIn_furtherreading() {
		return in_furtherreading;
	}

	public void setIn_furtherreading(Photo in_furtherreading) {
		this.in_furtherreading = in_furtherreading;
	}

	public int getView() {
		return view;
	}

	public void setView(int view) {
		this.view = view;
	}

	public String getPage_template() {
		return page_template;
	}

	public void setPage_template(String page_template) {
		this.page_template = page_template;
	}

	public String getNewtrans() {
		return newtrans;
	}

	/**
	 * isDailyInfo checks for the value "1", so this setter also switches the results of
	 * isFromFunAutomatic and isDeepRead.
	 */
	public void setNewtrans(String newtrans) {
		this.newtrans = newtrans;
	}

	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}

	public List<CmtHot> getCmt_hot() {
		return cmt_hot;
	}

	public void setCmt_hot(List<CmtHot> cmt_hot) {
		this.cmt_hot = cmt_hot;
	}

	public Wiki getWiki() {
		return wiki;
	}

	public void setWiki(Wiki wiki) {
		this.wiki = wiki;
	}

	public Song getSong() {
		return song;
	}

	public void setSong(Song song) {
		this.song = song;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public String getListorder() {
		return listorder;
	}

	public void setListorder(String listorder) {
		this.listorder = listorder;
	}

	public String getNewtags() {
		return newtags;

	}

	public void setNewtags(String newtags) {
		this.newtags = newtags;
	}

	public String getSubhead() {
		return subhead;
	}

	public void setSubhead(String subhead) {
		this.subhead = subhead;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	/**
	 * Treats the literal text "null" as absent, while setLanmu and the parcel keep the raw string.
	 * For example, lanmu "null" returns null, and lanmu "2" returns "2".
	 */
	public String getLanmu() {
		return "null".equals(lanmu) ? null : lanmu;
	}

	public void setLanmu(String lanmu) {
		this.lanmu = lanmu;
	}

	/**
	 * Declared among the methods but handled like any other field: it is parceled right after wiki
	 * and read back with Song's class loader.
	 */
	protected Song song;

	public int getPlaytime() {
		return playtime;
	}

	public void setPlaytime(int playtime) {
		this.playtime = playtime;
	}

	public int getImageSet() {
		return imageSet;
	}

	public void setImageSet(int imageSet) {
		this.imageSet = imageSet;
	}

	public int getPaper() {
		return paper;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public long getTimeOrder() {
		return timeOrder;
	}

	public void setTimeOrder(long timeOrder) {
		this.timeOrder = timeOrder;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPdate() {
		return pdate;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIdx() {
		return idx;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getV_t() {
		return v_t;
	}

	public void setV_t(int v_t) {
		this.v_t = v_t;
	}

	public String getN_t() {
		return n_t;
	}

	public void setN_t(String n_t) {
		this.n_t = n_t;
	}

	public String getDigg() {
		return digg;
	}

	public void setDigg(String digg) {
		this.digg = digg;
	}

	public String getBury() {
		return bury;
	}

	public void setBury(String bury) {
		this.bury = bury;
	}

	public int getDigg_type() {
		return digg_type;
	}

	public void setDigg_type(int digg_type) {
		this.digg_type = digg_type;
	}

	public String getCmt_cnt() {
		return cmt_cnt;
	}

	public void setCmt_cnt(String cmt_cnt) {
		this.cmt_cnt = cmt_cnt;
	}

	public String getWa() {
		return wa;
	}

	public void setWa(String wa) {
		this.wa = wa;
	}

	public String getWurl() {
		return wurl;
	}

	public void setWurl(String wurl) {
		this.wurl = wurl;
	}

	public String getHot_type() {
		return hot_type;
	}

	public void setHot_type(String hot_type) {
		this.hot_type = hot_type;
	}

	public String getNocmt() {
		return nocmt;
	}

	public void setNocmt(String nocmt) {
		this.nocmt = nocmt;
	}

	public String getOri() {
		return ori;
	}

	public void setOri(String ori) {
		this.ori = ori;
	}

	public String getNbid() {
		return nbid;
	}

	public void setNbid(String nbid) {
		this.nbid = nbid;
	}

	public String getC_pos() {
		return c_pos;
	}

	public void setC_pos(String c_pos) {
		this.c_pos = c_pos;
	}

	public List<Info> getTime_line() {
		return time_line;
	}

	public void setTime_line(List<Info> time_line) {
		this.time_line = time_line;
	}

	/**
	 * Returns 0 because none of the written fields is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these writes is a contract with the Info(Parcel) constructor, which mirrors it
	 * read for read. Inserting, removing or reordering a write without the matching read shifts
	 * every later value, so strings land in the wrong fields or an int is taken from string data.
	 * flags is passed on to every nested Parcelable write.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(nid);
		dest.writeString(c_pos);
		dest.writeString(a);
		dest.writeString(pdate);
		dest.writeString(src);
		dest.writeString(domain);
		dest.writeString(keywords);
		dest.writeString(n_t);
		dest.writeString(m);
		dest.writeString(imgurl);
		dest.writeString(wurl);
		dest.writeString(hot_type);
		dest.writeString(digg);
		dest.writeString(bury);
		dest.writeInt(digg_type);
		dest.writeString(cmt_cnt);
		dest.writeInt(v_t);
		dest.writeString(idx);
		dest.writeString(summary);
		dest.writeString(status);
		dest.writeString(wa);
		dest.writeString(nbid);
		dest.writeString(nocmt);
		dest.writeString(ori);
		dest.writeLong(timeOrder);
		dest.writeString(duration);
		dest.writeString(channelId);
		dest.writeInt(read);
		dest.writeInt(paper);
		dest.writeInt(imageSet);
		dest.writeString(lanmu);
		dest.writeInt(playtime);
		// Each element is written through its own writeToParcel, so a long or deeply nested
		// timeline makes a correspondingly large parcel.
		dest.writeList(time_line);
		dest.writeString(ext_item);
		dest.writeString(slogan);
		dest.writeString(subhead);
		dest.writeString(newtags);
		dest.writeString(newtrans);
		dest.writeString(page_template);
		dest.writeString(listorder);
		// Any of these nested objects may be null. writeParcelable records the null, so the
		// matching readParcelable returns null for that position.
		dest.writeParcelable(wiki, flags);
		dest.writeParcelable(song, flags);
		dest.writeParcelable(video, flags);
		dest.writeParcelable(photo, flags);
		dest.writeList(cmt_hot);
		dest.writeInt(view);
		dest.writeString(media_id);
		dest.writeParcelable(in_gallery, flags);
		dest.writeParcelable(in_weibo, flags);
		dest.writeParcelable(in_wiki, flags);
		dest.writeParcelable(in_video, flags);
		dest.writeParcelable(in_music, flags);
		dest.writeParcelable(in_newsfeature, flags);
		dest.writeParcelable(in_furtherreading, flags);
		dest.writeList(subtitle);
		dest.writeInt(sonum);
	}

	/**
	 * Parcelable requires this to rebuild Info objects and arrays of them. readList with Info's
	 * class loader also uses it for the nested time_line entries.
	 */
	public static final Parcelable.Creator<Info> CREATOR = new Creator<Info>() {
		@Override
		public Info createFromParcel(Parcel source) {
			return new Info(source);
		}

		@Override
		public Info[] newArray(int size) {
			return new Info[size];
		}
	};

	/**
	 * Reads in the same order writeToParcel wrote, and each read must match the type of the write
	 * at the same position. For example, after the ori string comes readLong for timeOrder, then
	 * readString for duration.
	 */
	public Info(Parcel in) {
		type = in.readString();
		title = in.readString();
		url = in.readString();
		nid = in.readString();
		c_pos = in.readString();
		a = in.readString();
		pdate = in.readString();
		src = in.readString();
		domain = in.readString();
		keywords = in.readString();
		n_t = in.readString();
		m = in.readString();
		imgurl = in.readString();
		wurl = in.readString();
		hot_type = in.readString();
		digg = in.readString();
		bury = in.readString();
		digg_type = in.readInt();
		cmt_cnt = in.readString();
		v_t = in.readInt();
		idx = in.readString();
		summary = in.readString();
		status = in.readString();
		wa = in.readString();
		nbid = in.readString();
		nocmt = in.readString();
		ori = in.readString();
		timeOrder = in.readLong();
		duration = in.readString();
		channelId = in.readString();
		read = in.readInt();
		paper = in.readInt();
		imageSet = in.readInt();
		lanmu = in.readString();
		playtime = in.readInt();
		// The list is always allocated before readList fills it. After a round trip, time_line is
		// therefore a list, possibly empty, even if it was null when written.
		time_line = new ArrayList<Info>();
		in.readList(time_line, Info.class.getClassLoader());
		ext_item = in.readString();

		slogan = in.readString();
		subhead = in.readString();
		newtags = in.readString();
		newtrans = in.readString();
		page_template = in.readString();
		listorder = in.readString();
		wiki = in.readParcelable(Wiki.class.getClassLoader());
		song = in.readParcelable(Song.class.getClassLoader());
		video = in.readParcelable(Video.class.getClassLoader());

		photo = in.readParcelable(Photo.class.getClassLoader());
		// Same pattern as time_line: cmt_hot comes back as a list, never null, with its elements
		// rebuilt through CmtHot's class loader.
		cmt_hot = new ArrayList<CmtHot>();
		in.readList(cmt_hot, CmtHot.class.getClassLoader());
		view = in.readInt();
		media_id = in.readString();

		// Each of these uses the class loader of its declared type, in the same order as the
		// writes. in_wiki, in_video and in_music differ from the Photo-typed neighbours around
		// them.
		in_gallery = in.readParcelable(Photo.class.getClassLoader());
		in_weibo = in.readParcelable(Photo.class.getClassLoader());
		in_wiki = in.readParcelable(Wiki.class.getClassLoader());
		in_video = in.readParcelable(Video.class.getClassLoader());
		in_music = in.readParcelable(Song.class.getClassLoader());
		in_newsfeature = in.readParcelable(Photo.class.getClassLoader());
		in_furtherreading = in.readParcelable(Photo.class.getClassLoader());
		// Same pattern as the other lists. sonum is the last value written and read, so any new
		// field must be appended after it on both sides.
		subtitle = new ArrayList<SubTitle>();
		in.readList(subtitle, SubTitle.class.getClassLoader());
		sonum = in.readInt();
	}

	/**
	 * True only when newtrans is exactly "1"; null or any other value gives false. Calling equals
	 * on the literal keeps a null newtrans from throwing.
	 */
	public boolean isDailyInfo() {
		return "1".equals(newtrans);// 是否选图器处理过
	};

	public boolean isFromFunAutomatic() {
		// Example: newtrans "1" with paper 100 gives true, while paper 101 with the same newtrans
		// gives false.
		return 100 == paper && this.isDailyInfo();
	}

	// 新闻是每日推荐并且 paper 不为 100、101
	public boolean isDeepRead() {// 这个新闻是不是深度阅读
		// For a daily item, paper 100 or 101 gives false and any other value, such as the default
		// 0, gives true. So a daily item with paper 100 is fun-automatic but not deep read, and
		// both flags are false when newtrans is not "1".
		return isDailyInfo() && 100 != paper && 101 != paper;
	}

	public String getExt_item() {
		return ext_item;
	}

	public void setExt_item(String ext_item) {
		this.ext_item = ext_item;
	}

	/**
	 * 用于形式的转换，用于兼容旧的接口
	 */
	public News toNews(){
		// Builds a fresh News holding only url, m, n_t, a, title, type, nid, cmt_cnt and summary.
		// Every other field, including images, timeline and nested objects, is not carried over.
		News news = new News();
		news.setU(url);
		news.setM(m);
		try
		{
			// Integer.valueOf throws NumberFormatException for a null or non-numeric n_t such as
			// "4a", and the catch only logs it. The News then keeps its own default n_t and the
			// remaining fields are still copied; "4" becomes 4.
			int n_t = Integer.valueOf(this.n_t);
			news.setN_t(n_t);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		news.setA(a);
		// The short News setters take renamed fields: title goes to t, type to c and summary to s,
		// while a, nid and cmt_cnt keep their names.
		news.setT(title);
		news.setC(type);
		news.setNid(nid);
		news.setCmt_cnt(cmt_cnt);
		news.setS(summary);
		return news;
	}
}
