/*
 * An Info with two extra strings, pos and create_time, that can be sent through a Parcel and turns
 * create_time into a short day string for display. The Parcel constructor reads Info's fields
 * through super and then pos and create_time, in the same order writeToParcel writes them, so both
 * must change together.
 */
package com.so.news.kandian.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.so.news.kandian.BaseUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FavouriteInfo extends Info implements Parcelable {
	private String pos;
	private String create_time;
	
	public static final Parcelable.Creator<FavouriteInfo> CREATOR = new Parcelable.Creator<FavouriteInfo>() {
		public FavouriteInfo createFromParcel(Parcel source) {
			return new FavouriteInfo(source);
		}

		public FavouriteInfo[] newArray(int size) {
			return new FavouriteInfo[size];
		}
	};
	
	public FavouriteInfo(){
		
	}
	
	public FavouriteInfo(Parcel parcel){
		super(parcel);
		pos = parcel.readString();
		create_time = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getCreate_time() {
		return create_time;
	}

	/**
	 * Returns null for null or empty create_time.
	 */
	public String getFavoTime(){
		String result = null;
		if(!TextUtils.isEmpty(create_time)){
			if(BaseUtil.isNumeric(create_time)){
				// A numeric value counts as seconds: appending three zeros turns it into
				// milliseconds, so a 10-digit value becomes a 13-digit count for Date, which is
				// then formatted as yyyy-MM-dd.
				long total = Long.valueOf(create_time+"000");
				Date date = new Date(total);
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
				result = sdf.format(date);
			} else{
				// Any other text is trimmed and cut at the first space, keeping only the leading
				// part; text with no space is returned whole after trimming.
				result =create_time.trim();
				String[] strs = result.split(" ");
				if (strs.length != 0) {
					result = strs[0];
				}
			}
		}
		return result;
	}

	public String getPos() {
		return pos;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pos);
		dest.writeString(create_time);
	}
}
