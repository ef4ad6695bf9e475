/*
 * Builds a device row view object from a LiveDevice model by passing it to the constructor as the
 * related data object, then copying six model fields into the object's public fields.
 * fillViewObject can also be called on its own to refresh an existing view object from a model.
 */
package com.bravero.module.live.list_components.MyLiveDeviceItem.factory;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.list_components.MyLiveDeviceItem.view_object.MyLiveDeviceViewObject;
import com.bravero.module.live.model.LiveDevice;

public class MyLiveDeviceFactory {
    /**
     * The model becomes the view object's related data, and its fields are then copied in, so both
     * stay tied to the same item.
     */
    public static ViewObject createViewObject(LiveDevice item, Context context, ActionListenerProvider actionListenerProvider) {
        MyLiveDeviceViewObject MyLiveDeviceViewObject = new MyLiveDeviceViewObject(context, item, actionListenerProvider);
        fillViewObject(item, MyLiveDeviceViewObject);
        return MyLiveDeviceViewObject;
    }
    public static void fillViewObject(LiveDevice item, MyLiveDeviceViewObject MyLiveDeviceViewObject){
        // The values are copied as they are, with no checks, so null strings carry straight
        // through to binding.
        MyLiveDeviceViewObject.mid = item.getMid();
        MyLiveDeviceViewObject.create_time = item.getCreate_time();
        MyLiveDeviceViewObject.status = item.getStatus();
        MyLiveDeviceViewObject.is_live = item.getIs_live();
        MyLiveDeviceViewObject.sn = item.getSn();
        MyLiveDeviceViewObject.gid = item.getGid();
    }
}
