/*
 * Holds a watermark bitmap together with its x and y position and the video width and height it
 * belongs to, through plain setters and getters with no checks.
 */
package com.qihoo.livecloud.hc;

import android.graphics.Bitmap;

public class HCWaterMarkBitmap {
    private Bitmap bitmap = null;
	private int x = 0;
	private int y = 0;
	private int video_width = 0;
	private int video_height = 0;
	
	/**
	 * Leaves the bitmap null and every number 0 until the setters are called.
	 */
	public HCWaterMarkBitmap(){}
	
	/**
	 * Takes the video size first, then the position, then the bitmap.
	 */
	public HCWaterMarkBitmap(int vw, int vh, int _x , int _y, Bitmap _bitmap){
		video_width = vw;
		video_height = vh;
		x = _x;
		y = _y;
		bitmap = _bitmap;
	}
	
	public void setBitmap(Bitmap _bitmap){
		bitmap = _bitmap;
	}
	
	public Bitmap getBitamp(){
		return bitmap;
	}
	
	public void setX(int _x){
		x = _x;
	}
	public int getX(){
		return x;
	}
	
	public void setY(int _y){
		y = _y;
	}
	public int getY(){
		return y;
	}
	public void setVideoWidth(int _video_width){
		video_width = _video_width;
	}
	
	public int getVideoWidth(){
		return video_width;
	}
	
	public void setVideoHeight(int _video_height){
		video_height = _video_height;
	}
	
    public int getVideoHeight(){
		return video_height;
	}
}
