package com.so.news.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	private Toast mToast;  
	private Context mContext;
	/**
	 * Holds the application Context of the first getInstance call; later Contexts are ignored.
	 */
	private static ToastHelper mInstance;

	private ToastHelper(Context context){
		mContext = context.getApplicationContext();
	}
	
	
	public static ToastHelper getInstance(Context context){
		if(mInstance == null){
			mInstance =  new ToastHelper(context);
		}
		return mInstance;
	}
	
	/** 
	 * @param resourceId 要显示的字符串id 
	 */  
	public void toast(int resourceId) {   
		toast(resourceId,false);
	}  
	
	/**
	 * Always sets the text and reshows, unlike toast(), which skips while a toast is visible.
	 */
	public void debug(String msg){
		if(mToast == null){   
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);   
			mToast.show();   
		}else{   
			mToast.setText(msg);   
			mToast.show();   
		}
	}
	
	public void toast(int resourceId, boolean forceShow) {   
		String msg = mContext.getString(resourceId);
		toast(msg, forceShow);   
	}  
	  
	/** 
	 * @param msg 要显示的字符串 
	 */  
	public void toast(String msg) { 
		toast(msg, false);  
	}  
	
	
	public void toast(String msg, boolean forceShow) { 
		if(mToast == null){   
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);   
			mToast.show();   
		}else{   
			// Without forceShow a message is dropped while the previous toast is still on screen.
			// A text toast has no view of its own on newer systems: it counts as gone.
			if(forceShow || mToast.getView() == null || !mToast.getView().isShown()){
				try{   
					mToast.cancel();
					mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
					mToast.show();   
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			
		}
	}  

	public static ToastHelper get(Context context) {
		return getInstance(context);
	}

	public static ToastHelper with(Context context) {
		return getInstance(context);
	}

	public void show(int resourceId) {
		toast(resourceId);
	}

	public void show(int resourceId, boolean forceShow) {
		toast(resourceId, forceShow);
	}

	public void show(String msg) {
		toast(msg);
	}

	public void show(String msg, boolean forceShow) {
		toast(msg, forceShow);
	}
}
