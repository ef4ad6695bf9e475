/*
 * String constants for channel ids and news source tags; TYPE_INNER is sent as the "from" extra by
 * BaseUtil.shouldInnerJump, and TYPE_DAILY and TYPE_CHANNEL_DAILY share one value.
 */
package com.so.news.kandian;

public class ChannelType {

	//频道id标识
	public static final String TYPE_TIMELINE = "timeline";
	public static final String TYPE_DAILY = "daily";
	public static final String TYPE_FAVOR = "favor";
	public static final String TYPE_CHANNEL_DAILY = "daily";
	public static final String TYPE_CHANNEL_DAILY_NAME = "看点";	//看点频道名称
	
	//资讯类型标识
	//关联资讯 
	public static final String TYPE_RELATED = "related";
	//自媒体频道
	public static final String TYPE_WE_MEDIA = "we_media";
	//内链跳转
	public static final String TYPE_INNER = "innerlink";
	//图片关联资讯
	public static final String TYPE_IMG_RELATED = "img_related";
	

}
