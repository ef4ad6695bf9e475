/*
 * Handles actions raised by the reserve-live header. Only the click action id is acted on: it
 * records a statistics event and opens LiveReserveActivity with no extras. Any other action id is
 * ignored.
 */
package com.bravero.module.live.list_components.ReserveLiveHeader.functions;

import android.content.Context;

import com.bravero.base_utilities.ActivityUtils;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.activity.LiveReserveActivity;

import common.utils.utils.stat.StatReporter;

public class ReserveLiveClickHandler {
    public static void handleClick(Context context, int actionId, String from, ViewObject viewObject) {
        if (actionId == LiveRes.id.vo_action_id_click) {
            StatReporter.reportActionDefault("live_preview_entrance_click");//直播预约入口点击
            ActivityUtils.startActivity(context, LiveReserveActivity.class, null);
        }
    }
}
