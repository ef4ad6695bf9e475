/*
 * Reports a shared news item to the server in the background, tagged with who shared it. The
 * sharer is chosen in order of preference: a logged-in account with a qid, then a Weibo token with
 * a uid, otherwise anonymous. The reply is only written to the log.
 */
package com.so.news.task;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class PostShareTagTask extends BaseTask<Void, Void, Void>{
	private Context context;
	private News news;
	private String uid;
	private int loginType;

	public PostShareTagTask(Context context, News news){
		this.news = news;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		LoginUser user = AppPrefs.getLoginUser(context);
		if (user != null && !TextUtils.isEmpty(user.getQid())) {
			// loginType 4 means the account login, 1 the Weibo token, and 0 none; with 0, uid
			// stays null.
			loginType = 4;
			uid = user.getQid();
		} else {
			Oauth2AccessToken accessToken = AppPrefs.getWeiboToken(context);
			if (accessToken != null && !TextUtils.isEmpty(accessToken.getUid())) {
				loginType = 1;
				uid = accessToken.getUid();
			} else {
				loginType = 0;
			}
		}
		URI shareUri = UrlBuilder.shareTagUri(context, news, uid, loginType);
        // user is non-null whenever loginType is 4, so reading its Q and T here cannot dereference
        // null.
        if (loginType == 4) {
            List<String> headerList = new ArrayList<String>();
            if (!TextUtils.isEmpty(user.getQ())) {
                headerList.add("Q=" + user.getQ());
            }
            if (!TextUtils.isEmpty(user.getT())) {
                headerList.add("T=" + user.getT());
            }
            LogUtil.log(HttpHelper.getWithHeaders(shareUri, headerList));
        } else {
            // Unlike the other tasks, nothing here catches exceptions from building the URI or
            // sending the request.
            LogUtil.log(HttpHelper.get(shareUri));
        }
		return null;
	}
}
