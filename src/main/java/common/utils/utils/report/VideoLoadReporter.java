/*
 * Builds a "video" entry for one playback. The entry combines identifiers and timing from the
 * caller with the current network type, cell id, last known location, device guid and session id.
 * The pair is in the tag/JSON form DataReporter accepts. It returns null when there is no context
 * or when any step throws, and DataReporter's enqueue and send both drop a null pair.
 */
package common.utils.utils.report;

import android.content.Context;
import android.support.v4.util.Pair;

import com.amap.api.location.AMapLocation;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.NetworkState;
import common.utils.rx.AccountManager;

import org.json.JSONObject;

public class VideoLoadReporter {

    public static Pair<String,JSONObject>buildVideoPlayPair(String type, String vid, String url, String playUrl, int pt, String uuid, long loadTime, String resolution, String streamRate) {
        Context context = ActivityTracker.getContext();
        // With no context from the tracker, nothing is built.
        if (context == null) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("type", type);
                jsonObject.put("vid", vid);
                jsonObject.put("url", url);
                jsonObject.put("play_url", playUrl);
                jsonObject.put("pt", pt);
                jsonObject.put("uuid", uuid);
                jsonObject.put("load_time", loadTime);
                jsonObject.put("resolution", resolution);
                jsonObject.put("stream_rate", streamRate);
                jsonObject.put("net", NetworkState.getNetworkType());
                // The ssid key is present only on Wi-Fi; on other networks it is absent, not
                // empty.
                if(NetworkState.isWifi()){
                    jsonObject.put("ssid", NetworkState.getWifiSsid());
                }
                String cellString = NetworkState.getCellId();
                jsonObject.put("cid", cellString);

                // Stays 0 when no location is known, so gps then reads "0.0_0.0".
                float latitude=0,longitude=0;
                AMapLocation location= AccountManager.getInstance().getLastLocation();
                if(location!=null){
                    latitude= (float) location.getLatitude();
                    longitude= (float) location.getLongitude();
                }

                // Example: latitude 39.9 and longitude 116.4 give "39.9_116.4"; the values are
                // narrowed to float first, so extra double precision is dropped.
                String gps= Float.toString(latitude)+"_"+Float.toString(longitude);
                jsonObject.put("gps", gps);

                jsonObject.put("guid",DeviceInfo.getGuid());
                jsonObject.put("uid",UserSession.getSid());

                return new Pair<>("video",jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
