/*
 * Wraps a list of live banners in a LiveListBannerViewObject, passing the context and action
 * listener provider through.
 */
package com.bravero.module.live.list_components.LiveListBanner.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.list_components.LiveListBanner.view_object.LiveListBannerViewObject;
import com.bravero.module.live.model.LiveBanner;

import java.util.List;

public class LiveBannerViewObjectFactory {
	public static ViewObject create(List<LiveBanner> list, Context context, ActionListenerProvider settings) {
		LiveListBannerViewObject viewObject = new LiveListBannerViewObject(context, list, settings);
		// Binding reads the banners through getList, which returns the field set here rather than
		// the constructor's extra data.
		viewObject.setList(list);
		return viewObject;
	}
}
