/*
 * Turns a news item model into a LiveListItemViewObject and picks its status label and button
 * background. Common news fields are bound first, then the watch count, raw news_data and topics
 * are copied. news_data is then parsed as LiveExtra JSON to read live and booking state. Besides
 * filling the view object, the factory writes live_stats and is_book back into the model's data.
 */
package com.bravero.module.live.list_components.LiveListItemView.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.list_components.LiveListItemView.view_object.LiveListItemViewObject;
import com.google.gson.JsonSyntaxException;

import common.utils.list_components.components_pro.NewsItemBinder;
import common.utils.model.LiveExtra;
import common.utils.model.RefactorNewsItemModel;
import common.utils.utils.JsonUtils;

public class LiveItemViewObjectFactory {
	public static ViewObject create(
			RefactorNewsItemModel refactorNewsItemModel, Context context, ActionListenerProvider settings) {
		LiveListItemViewObject viewObject = new LiveListItemViewObject(context, refactorNewsItemModel, settings);
		NewsItemBinder.bindNewsItem(refactorNewsItemModel, viewObject);
		viewObject.watches = refactorNewsItemModel.getData().getWatches_str();
		viewObject.news_data = refactorNewsItemModel.getData().getNews_data();
		viewObject.topics = refactorNewsItemModel.getData().getTopics();
		// This stays null when news_data is not valid JSON; then, unless the type is 5, no status
		// text or color is set.
		LiveExtra liveExtra = null;
		try {
			liveExtra = JsonUtils.fromJson(refactorNewsItemModel.getData().getNews_data(), LiveExtra.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// Type 5 takes the subject label and red background whatever liveExtra holds.
		if(refactorNewsItemModel.getType() == 5){
			viewObject.statusText = context.getString(LiveRes.string.subject);
			viewObject.statusColor = LiveRes.drawable.btn_red_bg;
		}else{
			if(liveExtra!=null){
				// is_live values "0", "1" and "2" map to live_stats 0, 1 and 2; any other value
				// leaves both the status and live_stats untouched.
				if(String.valueOf(0).equals(liveExtra.getIs_live())){
					refactorNewsItemModel.getData().setLive_stats(0);//未开始
					// When is_book is neither "0" nor "1", live_stats is still set to 0 but no
					// label is chosen.
					if("0".equals(liveExtra.getIs_book())){
						viewObject.statusText = context.getString(LiveRes.string.book_live);
						viewObject.statusColor = LiveRes.drawable.btn_blue_bg;
						refactorNewsItemModel.getData().setIs_book(0);//未预约
					}else if("1".equals(liveExtra.getIs_book())){
						viewObject.statusText = context.getString(LiveRes.string.booked);
						viewObject.statusColor  = LiveRes.drawable.btn_gray_bg;
						refactorNewsItemModel.getData().setIs_book(1);
					}
				}else if(String.valueOf(1).equals(liveExtra.getIs_live())){
					refactorNewsItemModel.getData().setLive_stats(1);//直播中
					viewObject.statusText = context.getString(LiveRes.string.living);
					viewObject.statusColor  = LiveRes.drawable.btn_yellow_bg;
				}else if(String.valueOf(2).equals(liveExtra.getIs_live())){
					refactorNewsItemModel.getData().setLive_stats(2);//直播结束
					viewObject.statusText = context.getString(LiveRes.string.playback);
					viewObject.statusColor  = LiveRes.drawable.btn_gray_bg;
				}
			}
		}
		return viewObject;
	}
}
