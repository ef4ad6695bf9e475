/*
 * Serializable news record holding a comment count, creation time, domain, image and keyword
 * fields, a hash, and several short-named fields. getNews converts it into a new News object and
 * leaves the Favor unchanged.
 */
package com.so.news.model;

import java.io.Serializable;

public class Favor implements Serializable {
	private static final long serialVersionUID = 1L;
	
	 /**
	  * cmt_cnt and n_t are ints and default to 0 when absent; every other field is a String that
	  * defaults to null.
	  */
	 private int cmt_cnt;  //评论数量
     private String create_time ;
     private String domain ;
     private String idx ;
     private String imgurl ;
     private String keywords ;
     private String m ;
     private String md5 ;
     private String muti_img ;
     private int n_t ;
     private String newtrans ;
     private String nid ;
     private String pos ;
     private String rptid ;
     private String src ;
     private String summary ;
     private String title ;
     private String url;
     private String wurl ;

	public int getCmt_cnt ()
    {        return this.cmt_cnt;    }
    public String getCreate_time ()
    {        return this.create_time;    }
    public String getDomain ()
    {        return this.domain;    }
    public String getIdx ()
    {        return this.idx;    }
    public String getImgurl ()
    {        return this.imgurl;    }
    public String getKeywords ()
    {        return this.keywords;    }
    public String getM ()
    {        return this.m;    }
    public String getMd5 ()
    {        return this.md5;    }
    public String getMuti_img ()
    {        return this.muti_img;    }
    public int getN_t ()
    {        return this.n_t;    }
    /**
     * Builds a new News on every call and copies sixteen of the nineteen fields across. cmt_cnt,
     * pos and rptid are not carried over, so code that needs them must read this Favor instead.
     */
    public News getNews(){
    	News news = new News();
    	news.setU(this.getUrl()); 	
    	news.setNid(this.getNid());
    	news.setT(this.getTitle());
    	news.setS(this.getSummary());
    	news.setI(this.getImgurl());
    	news.setK(this.getKeywords());
    	news.setD(this.getDomain());
    	news.setF(this.getSrc());
    	news.setM(this.getM());
    	news.setIdx(this.getIdx());
    	// The md5 value goes to setId, so the News id comes from the hash rather than from nid,
    	// which is set separately through setNid.
    	news.setId(this.getMd5());
    	// create_time is passed through unchanged as a String; no date parsing happens here.
    	news.setP(this.getCreate_time());
    	news.setWurl(this.getWurl());
    	news.setN_t(this.getN_t());
    	news.setMuti_img(this.getMuti_img());
    	news.setNewtrans(this.getNewtrans());
    	return news;
    }
    public String getNewtrans ()
    {        return this.newtrans;    }
    public String getNid ()
    {        return this.nid;    }
    public String getPos ()
    {        return this.pos;    }
    public String getRptid ()
    {        return this.rptid;    }
    public String getSrc ()
    {        return this.src;    }
    public String getSummary ()
    {        return this.summary;    }
    public String getTitle ()
    {        return this.title;    }
    public String getUrl ()
    {        return this.url;    }
    public String getWurl ()
    {        return this.wurl;    }
    public void setCmt_cnt (int cmt_cnt)
    {        this.cmt_cnt = cmt_cnt;    }
    public void setCreate_time (String create_time)
    {        this.create_time = create_time;    }
    public void setDomain (String domain)
    {        this.domain = domain;    }
    public void setIdx (String idx)
    {        this.idx = idx;    }
    public void setImgurl (String imgurl)
    {        this.imgurl = imgurl;    }
    public void setKeywords (String keywords)
    {        this.keywords = keywords;    }
    public void setM (String m)
    {        this.m = m;    }
    public void setMd5 (String md5)
    {        this.md5 = md5;    }
    public void setMuti_img (String muti_img)
    {        this.muti_img = muti_img;    }
    public void setN_t (int n_t)
    {        this.n_t = n_t;    }
    public void setNewtrans (String newtrans)
    {        this.newtrans = newtrans;    }
    public void setNid (String nid)
    {        this.nid = nid;    }
    public void setPos (String pos)
    {        this.pos = pos;    }
    public void setRptid (String rptid)
    {        this.rptid = rptid;    }
    public void setSrc (String src)
    {        this.src = src;    }
    public void setSummary (String summary)
    {        this.summary = summary;    }
    public void setTitle (String title)
    {        this.title = title;    }
    public void setUrl (String url)
    {        this.url = url;    }
    public void setWurl (String wurl)
    {        this.wurl = wurl;    }

}
