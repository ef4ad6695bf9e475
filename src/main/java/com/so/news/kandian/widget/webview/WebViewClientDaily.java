package com.so.news.kandian.widget.webview;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.NewsContent;

import java.util.List;

/**
 * The page client of the article readers: tells the reader when the page template has loaded and
 * lets it decide where links go. Network images, blocked while the template loads, are let in
 * once it has. It also keeps the picture a share uses: the page's head picture when the page
 * names one, else the first picture of the article.
 */
public class WebViewClientDaily extends WebViewClient {

	/** The reader's side of the page client. */
	public interface WebViewClientListener {
		void onPageFinished(WebView view, String url);

		boolean shouldOverrideUrlLoading(WebView view, String url);
	}

	private final WebViewClientListener listener;
	private NewsDetail newsDetail;
	private String topImageUrl;

	public WebViewClientDaily(WebViewClientListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.getSettings().setBlockNetworkImage(false);
		if (listener != null) {
			listener.onPageFinished(view, url);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return listener != null ? listener.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
	}

	public void setNewsDetail(NewsDetail newsDetail) {
		this.newsDetail = newsDetail;
	}

	public void setTopImageUrl(String topImageUrl) {
		this.topImageUrl = topImageUrl;
	}

	/** The head picture the page named, else the first picture of the article; null when there is none. */
	public String getFirstImgUrl() {
		if (!TextUtils.isEmpty(topImageUrl)) {
			return topImageUrl;
		}
		List<NewsContent> contents = newsDetail == null ? null : newsDetail.getContent();
		if (contents != null) {
			for (NewsContent content : contents) {
				if ("img".equals(content.getType()) && !TextUtils.isEmpty(content.getValue())) {
					return content.getValue();
				}
			}
		}
		return null;
	}
}
