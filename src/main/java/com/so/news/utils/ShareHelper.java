/*
 * Builds a share menu from installed apps. It asks the PackageManager for every activity that
 * accepts ACTION_SEND with text/plain. It keeps the activities whose class name starts with a
 * prefix from a fixed list, and labels each with that list's display name and its own icon.
 * startSystemShareActivity is the separate path that hands the text to the system chooser.
 */
package com.so.news.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.so.news.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
	
	/**
	 * 准备默认展示的应用列表
	 */
	private static ArrayList<AppInfo> getDefaultApps(){
		// Each AppInfo here pairs a class-name prefix with a display name. The add order below
		// sets the order of getShareAppList's result.
		ArrayList<AppInfo> APPS = new ArrayList<AppInfo>();
		AppInfo mms = new AppInfo("com.android.mms","短信");
		AppInfo email = new AppInfo("com.android.email","电子邮箱");
		AppInfo qzone = new AppInfo("com.qzone","QQ空间");
		AppInfo mobileqq = new AppInfo("com.tencent.mobileqq.activity.JumpActivity","手机QQ");
		AppInfo pcQQ = new AppInfo("com.tencent.mobileqq.activity.qfileJumpActivity","PC版QQ");
		AppInfo wblog = new AppInfo("com.tencent.WBlog","腾讯微博");
		AppInfo renren = new AppInfo("com.renren.mobile.android","人人");
		AppInfo line = new AppInfo("jp.naver.line.android","连我");
		AppInfo yixin = new AppInfo("im.yixin.activity.share.ShareToSessionActivity","易信");
		AppInfo yixinCircle = new AppInfo("im.yixin.activity.share.ShareToSnsActivity","易信朋友圈");
		
		AppInfo fection = new AppInfo("cn.com.fection","飞信");
		AppInfo laiwang = new AppInfo("com.alibaba.android.babylon.biz.im","来往");
		AppInfo laiwangStatus = new AppInfo("com.alibaba.android.babylon.biz.home","来往动态");
		AppInfo momo = new AppInfo("com.immomo.momo","陌陌");
		AppInfo evernote = new AppInfo("com.evernote","印象笔记");
		AppInfo xueqiu = new AppInfo("com.xueqiu.android.view","雪球");
		AppInfo xueqiuChat = new AppInfo("com.xueqiu.android.message","雪球聊天");
		AppInfo bluetooth = new AppInfo("com.android.bluetooth","蓝牙");
		APPS.add(mms);
		APPS.add(email);
		APPS.add(qzone);
		APPS.add(mobileqq);
		APPS.add(pcQQ);
		APPS.add(wblog);
		APPS.add(renren);
		APPS.add(line);
		APPS.add(yixin);
		APPS.add(yixinCircle);
		
		APPS.add(fection);
		APPS.add(laiwang);
		APPS.add(laiwangStatus);
		APPS.add(momo);
		APPS.add(evernote);
		APPS.add(xueqiu);
		APPS.add(xueqiuChat);
		APPS.add(bluetooth);
		return APPS;
	}
	
	private static List<ResolveInfo> getShareApps(Context context) {		
		List<ResolveInfo> mApps = null;
		// This intent matches activities that accept plain text sent to them.
		Intent intent = new Intent(Intent.ACTION_SEND,null);   
        intent.addCategory(Intent.CATEGORY_DEFAULT);   
        intent.setType("text/plain"); 
        
        PackageManager pManager = context.getPackageManager();
        // mApps stays null when no PackageManager is available, and the caller treats that as a
        // failed query.
        if(pManager!=null){
        	 mApps = pManager.queryIntentActivities(intent, 0) ;
        }
        return mApps;
	}
	
	/**
	 * 按默认应用顺序返回已安装的可分享应用，查询失败时返回 null
	 */
	public static List<AppInfo> getShareAppList(Context context) {
		List<AppInfo> shareAppInfos = new ArrayList<AppInfo>();

		PackageManager packageManager = context.getPackageManager();
		ArrayList<ResolveInfo> resolveInfos = (ArrayList<ResolveInfo>) getShareApps(context);

		if (resolveInfos != null) {
			ArrayList<AppInfo> apps = getDefaultApps();
			// The outer loop runs over the defaults, so matches come out in default-list order.
			// One prefix can match several activities and add each one. An activity matching
			// several prefixes is added once per prefix. Installed share targets outside the list
			// are left out.
			for(AppInfo app : apps){
				for (ResolveInfo resolveInfo : resolveInfos) {
					if (resolveInfo.activityInfo != null
							&& !android.text.TextUtils.isEmpty(resolveInfo.activityInfo.packageName)
							&& !android.text.TextUtils.isEmpty(resolveInfo.activityInfo.name) 
							&& resolveInfo.activityInfo.name.startsWith(app.getAppLauncherClassName())) {

						AppInfo appInfo = new AppInfo();
						appInfo.setAppPkgName(resolveInfo.activityInfo.packageName);
						appInfo.setAppLauncherClassName(resolveInfo.activityInfo.name);
						appInfo.setAppName(app.getAppName());

						// Activities whose icon loads as null are dropped from the list.
						Drawable drawable = resolveInfo.loadIcon(packageManager);
						if (drawable != null) {
							appInfo.setAppIcon(drawable);
							shareAppInfos.add(appInfo);
						}
					}
				}
			}
		} else {
			// null, unlike an empty list, tells the caller the query itself returned nothing.
			shareAppInfos = null;
		}
		return shareAppInfos;
	}
	
	/**
	 * 创建分享对话框
	 */
	public static void startSystemShareActivity(Context context,String title,String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// The chooser lists every matching activity with the given title, not the filtered list
		// from getShareAppList.
		context.startActivity(Intent.createChooser(intent, title));
	}
}
