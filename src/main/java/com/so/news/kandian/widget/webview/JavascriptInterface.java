package com.so.news.kandian.widget.webview;

/**
 * What the article pages (assets daily-index.html and news-detail.html) call on the reader through
 * its bridges "$_news", "$_cmt" and "$_related": taps on the text, images, comments, related news
 * and the digg buttons, the comment button, and values the page hands back (setData).
 */
public interface JavascriptInterface {
	void setData(String key, String value);

	void OnClickText();

	void OnClickBury();

	void OnClickDigg();

	void OnClickCmt();

	void OnClickCmtLike(String cmtId);

	void OnClickCmtMore();

	void OnClickImg(String imgUrl, int x, int y, int width, int height);

	void OnClickRelated(String url);

	void comment();
}
