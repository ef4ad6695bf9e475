/*
 * Holds one news item as a serializable bean whose fields are mostly raw strings, with a few ints
 * and one long. Besides plain accessors it offers isDailyInfo, which tests newtrans, and toInfo,
 * which builds an Info from a subset of the fields; RankNews.toNews fills instances of this class
 * from the other direction.
 */
package com.so.news.model;

import com.so.news.kandian.model.Info;

import java.io.Serializable;

public class News implements Serializable {
	/**
	 * super() only reaches Object, so every field starts at null or 0, with position also set to 0
	 * by its own initializer.
	 */
	public News() {
		super();

	}

	private static final long serialVersionUID = 1L;
	private String pos;
	private String gk;
	private String rank;
	/** 来源 */
	private String f;
	private String r;
	private String m;
	/**
	 * readType, n_t, dingType and v_t are ints, so they read as 0 until set, unlike the String
	 * fields, which read as null.
	 */
	private int readType;

	private String id;

	private String nid;

	/** 新闻url */
	private String u;
	private String expire_time;
	/** 新闻类型 */
	private String c;
	private String fm;
	private String a;
	private int n_t;

	private String d;
	/** 新闻的摘要 */
	private String s;
	/** 标题 */
	private String t;
	/** 标签 */
	private String tag;
	/** 发稿时间 */
	private String p;

	private String channelID;

	private int dingType;

	private String gif;

	private String i;// 图片地址

	private String digg;// 顶

	private String bury;// 踩

	private String cmt_cnt;// 评论数

	private String muti_img;

	private String k;

	private String isCollected;

	private int v_t;

	private String nocmt;

	private String topic;

	private String local;

	private String wurl;

	private String ori;

	private String idx;

	private String c_pos;

	private String newtrans;

	/**
	 * A long that defaults to 0; within this class it is only stored and returned.
	 */
	private long timeOder;

	public String getA() {
		return a;
	}

	public String getBury() {
		return bury;
	}

	/** 新闻类型 */
	public String getC() {

		return c;
	}

	public String getC_pos() {
		return c_pos;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getCmt_cnt() {
		return cmt_cnt;
	}

	public String getD() {
		return d;
	}

	public String getDigg() {
		return digg;
	}

	public int getDingType() {
		return dingType;
	}

	public String getExpire_time() {
		return expire_time;
	}

	public String getF() {
		return f;
	}

	public String getFm() {
		return fm;
	}

	public String getGif() {
		return gif;
	}

	public String getGk() {
		return gk;
	}

	/** 图片地址 */
	public String getI() {
		return i;
	}

	public String getId() {
		return id;
	}

	public String getIdx() {
		return idx;
	}

	public String getIsCollected() {
		return isCollected;
	}

	public String getK() {
		return k;
	}

	public String getLocal() {
		return local;
	}

	public String getM() {
		return m;
	}

	public String getMuti_img() {
		return muti_img;
	}

	public int getN_t() {
		return n_t;
	}

	public String getNewtrans() {
		return newtrans;
	}

	public String getNid() {
		return nid;
	}

	public String getNocmt() {
		return nocmt;
	}

	public String getOri() {
		return ori;
	}

	/** 发稿时间 */
	public String getP() {
		return p;
	}

	public String getPos() {
		return pos;
	}

	/**
	 * Reads the position field declared at the end of the class; its initializer gives 0 until
	 * setPosition is called.
	 */
	public int getPosition() {
		return position;
	}

	public String getR() {
		return r;
	}

	public String getRank() {
		return rank;
	}

	public int getReadType() {
		return readType;
	}

	public String getS() {
		return s;
	}

	/** 标题 */
	public String getT() {
		return t;
	}

	/** 标签 */
	public String getTag() {
		return tag;
	}

	public long getTimeOder() {
		return timeOder;
	}

	public String getTopic() {
		return topic;
	}

	public String getU() {
		return u;
	}

	public int getV_t() {
		return v_t;
	}

	public String getWurl() {
		return wurl;
	}

	/**
	 * True only when newtrans is exactly the string "1"; because equals is called on the literal,
	 * a null newtrans yields false instead of throwing, and so do values like "01" or " 1".
	 */
	public boolean isDailyInfo() {
		return "1".equals(newtrans);
	}

	public void setA(String a) {
		this.a = a;
	}

	public void setBury(String bury) {
		this.bury = bury;
	}

	public void setC(String c) {
		this.c = c;
	}

	public void setC_pos(String c_pos) {
		this.c_pos = c_pos;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setCmt_cnt(String cmt_cnt) {
		this.cmt_cnt = cmt_cnt;
	}

	public void setD(String d) {
		this.d = d;
	}

	public void setDigg(String digg) {
		this.digg = digg;
	}

	public void setDingType(int dingType) {
		this.dingType = dingType;
	}

	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public void setF(String f) {
		this.f = f;
	}

	public void setFm(String fm) {
		this.fm = fm;
	}

	public void setGif(String gif) {
		this.gif = gif;
	}

	public void setGk(String gk) {
		this.gk = gk;
	}

	public void setI(String i) {
		this.i = i;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	public void setK(String k) {
		this.k = k;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setMuti_img(String muti_img) {
		this.muti_img = muti_img;
	}

	public void setN_t(int n_t) {
		this.n_t = n_t;
	}

	public void setNewtrans(String newtrans) {
		this.newtrans = newtrans;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setNocmt(String nocmt) {
		this.nocmt = nocmt;
	}

	public void setOri(String ori) {
		this.ori = ori;
	}

	public void setP(String p) {
		this.p = p;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setR(String r) {
		this.r = r;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setReadType(int readType) {
		this.readType = readType;
	}

	public void setS(String s) {
		this.s = s;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTimeOder(long timeOder) {
		this.timeOder = timeOder;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setU(String u) {
		this.u = u;
	}

	public void setV_t(int v_t) {
		this.v_t = v_t;
	}

	public void setWurl(String wurl) {
		this.wurl = wurl;
	}

	/**
	 * Builds a new Info from nine fields: u goes to url, t to title, c to type, s to summary, and
	 * m, a, n_t, nid and cmt_cnt keep their names. All other fields, including digg, bury,
	 * dingType, position and newtrans, are not carried over, and null strings are passed on as
	 * null.
	 */
	public Info toInfo() {
		Info info = new Info();
		info.setUrl(getU());
		info.setM(getM());
		try {
			// Info takes n_t as text, so the int is turned into its decimal form; for example 12
			// becomes "12" and an unset 0 becomes "0".
			info.setN_t(String.valueOf(getN_t()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		info.setA(getA());
		info.setTitle(getT());
		info.setType(getC());
		info.setNid(getNid());
		info.setCmt_cnt(getCmt_cnt());
		info.setSummary(getS());
		return info;
	}

	/**
	 * Field initializers run right after super() in the constructor, so placing this at the end of
	 * the class changes nothing; the explicit 0 equals the int default.
	 */
	private int position = 0;

}
