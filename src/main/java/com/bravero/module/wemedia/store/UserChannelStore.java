/*
 * Stores one WeMediaChannel as JSON under the "wemedia_mine" preference key and reads it back
 * through a shared store instance.
 */
package com.bravero.module.wemedia.store;

import android.text.TextUtils;

import common.utils.model.user.WeMediaChannel;
import common.utils.prefs.AppSettings;
import common.utils.utils.JsonUtils;

import net.grandcentrix.tray.core.ItemNotFoundException;

public class UserChannelStore {
    private static volatile UserChannelStore instance = null;

    /**
     * Creates the store on the first call and returns that same instance on later calls.
     */
    public static UserChannelStore getInstance() {
        if (instance == null) {
            instance = new UserChannelStore();
        }
        return instance;
    }

    public void save(WeMediaChannel wemedia){
        AppSettings.getPreferences().putString("wemedia_mine", JsonUtils.toJson(wemedia));
    }

    public WeMediaChannel load(){
        try {
            // Throws ItemNotFoundException if save was never called; it is caught and the method
            // returns null.
            String wemedia = AppSettings.getPreferences().getStringOrThrow("wemedia_mine");
            // An empty stored string also returns null rather than being parsed.
            if(!TextUtils.isEmpty(wemedia)){
                return JsonUtils.fromJson(wemedia, WeMediaChannel.class);
            }
        }catch (ItemNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

}
