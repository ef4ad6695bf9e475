/*
 * Sends the logged-in user's profile to the login endpoint in the background, choosing one of two
 * request shapes by which user object was passed in. A weibo login posts the saved OAuth uid and
 * token with the user's name, avatar and gender code under tp=1. A qihooUser login sends its id,
 * display name, head picture and sex under tp=4, with its Q and T values as headers. tagChanged()
 * and tagSyn() must be called before the task starts, since doInBackground reads their flags. The
 * server reply is discarded and nothing is handed back.
 */
package com.so.news.task;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.model.LoginUser;
import com.so.news.model.User;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 微博或者360登录后，执行的任务
 * 
 * 
 */
public class AfterLoginTask extends BaseTask<Void, Void, Void> {

	private Context context;
	private User wbUser;// 这个有点特殊，只在微博登录成功后才会有，所以这里直接传进来。
	private LoginUser qihooUser;
	/**
	 * Set only by tagChanged(); adds o=2, and only in the qihooUser branch.
	 */
	private boolean isChanged = false;
	/**
	 * Set only by tagSyn(); adds syn=1 and the device id as mid in either branch.
	 */
	private boolean isSyn=false;

	/**
	 * 微博、360登陆后的异步任务
	 * 
	 * @param wbUser
	 *            如果是微博登录，要传进来
	 */
	public AfterLoginTask(Context context, User wbUser, LoginUser qihooUser) {
		this.context = context;
		this.wbUser = wbUser;
		this.qihooUser = qihooUser;
	}

	@Override
	protected Void doInBackground(Void... params) {

		// Any failure here, such as no saved weibo token, is printed and swallowed, so a failed
		// login sync is invisible to the caller.
		try {
			List<BasicNameValuePair> params2 = new ArrayList<BasicNameValuePair>();
			

			URI uri = UrlBuilder.loginUrl();

			// wbUser takes precedence when both users are given; with neither, no request is made
			// at all.
			if (wbUser != null) {// 此时的登录方式是微博登录
				// uid and token come from the token saved in AppPrefs, while name, avatar and
				// gender come from the passed wbUser.
				Oauth2AccessToken accessToken = AppPrefs
						.getWeiboToken(context);

				params2.add(new BasicNameValuePair("uid", accessToken.getUid()));
				params2.add(new BasicNameValuePair("t", accessToken.getToken()));
				params2.add(new BasicNameValuePair("name", wbUser.getName()));
				params2.add(new BasicNameValuePair("img", wbUser
						.getAvatar_large()));
				if(isSyn){
					params2.add(new BasicNameValuePair("syn",1+""));
					params2.add(new BasicNameValuePair("mid",UrlBuilder.deviceId(context)));
				}
				
				
				params2.add(new BasicNameValuePair("tp", 1 + ""));
				params2.add(new BasicNameValuePair("sex", NewsUtils
						.getGenderCode(wbUser.getGender()) + ""));
				HttpHelper.post(uri, params2);

			} else if (qihooUser != null) {
				params2.add(new BasicNameValuePair("uid", qihooUser.getQid()));
				// An empty nickname falls back to the account username, so name is always sent.
				if (TextUtils.isEmpty(qihooUser.getNickname())) {
					params2.add(new BasicNameValuePair("name", qihooUser
							.getUsername()));
				} else {
					params2.add(new BasicNameValuePair("name", qihooUser
							.getNickname()));
				}
				
				if(isSyn){
					params2.add(new BasicNameValuePair("syn",1+""));
					params2.add(new BasicNameValuePair("mid",UrlBuilder.deviceId(context)));
				}
				
				params2.add(new BasicNameValuePair("img", qihooUser
						.getHead_pic()));
				params2.add(new BasicNameValuePair("tp", 4 + ""));
				
				if (isChanged) {
					params2.add(new BasicNameValuePair("o", 2 + ""));
				}
				
				params2.add(new BasicNameValuePair("sex", qihooUser.getSex()
						+ ""));
				// Q and T travel as headers rather than form fields, and each is left out when
				// empty.
				List<String> headers =new ArrayList<String>();
				if(!TextUtils.isEmpty(qihooUser.getQ())){
					headers.add("Q="+qihooUser.getQ());
				}
				if(!TextUtils.isEmpty(qihooUser.getT())){
					headers.add("T="+qihooUser.getT());
				}
				HttpHelper.request(uri, params2,headers);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void tagChanged(){
		isChanged = true;
	}
	
	public void tagSyn(){
		isSyn = true;
	}

}
