/*
 * Describes one app for display, with name, launcher class name, package name and icon; it is not
 * serializable because it holds a Drawable.
 */
package com.so.news.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

	private String appName; // 应用程序名
	private String appLauncherClassName;// 包名+类名
	private String appPkgName;// 应用程序包名
	private Drawable appIcon;// 图标

	public AppInfo() {

	}

	/**
	 * The pkg argument is stored as the launcher class name, not as appPkgName, so appPkgName and
	 * the icon stay null after this constructor.
	 */
	public AppInfo(String pkg, String appName) {
		this.appLauncherClassName = pkg;
		this.appName = appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public String getAppLauncherClassName() {
		return appLauncherClassName;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPkgName() {
		return appPkgName;
	}

	public void setAppIcon(Drawable icon) {
		this.appIcon = icon;
	}

	public void setAppLauncherClassName(String className) {
		this.appLauncherClassName = className;
	}

	public void setAppName(String name) {
		this.appName = name;
	}

	public void setAppPkgName(String pkgName) {
		this.appPkgName = pkgName;
	}
}
