/*
 * Builds an "imgload" entry for one image load, in the tag/JSON pair form that DataReporter's
 * enqueue and send accept.
 */
package common.utils.utils.report;

import android.support.v4.util.Pair;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageLoadReporter {

    public static Pair<String,JSONObject> buildImageLoadPair(String imageUrl, long imageSize, long millSecond) {
        ActivityTracker.getContext();
        try {
            JSONObject jobj=new JSONObject();
            // Seconds, not the milliseconds EventReporter uses.
            jobj.put("t",System.currentTimeMillis() / 1000);
            jobj.put("u", imageUrl);
            jobj.put("s", imageSize);
            // Each field checks the network type on its own: mobile gives the mobile IP and
            // network info, and anything else gives the Wi-Fi IP and SSID, with "n" set to "wifi".
            jobj.put("ip",NetworkState.isMobileNetwork()?NetworkState.getMobileIp():NetworkState.getWifiIp());
            jobj.put("n",NetworkState.isMobileNetwork()?"mobile":"wifi");
            jobj.put("n_i",NetworkState.isMobileNetwork()?NetworkState.getMobileNetworkInfo():NetworkState.getWifiSsid());
            jobj.put("d", millSecond);
            return new Pair<>("imgload",jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null on a JSON failure; DataReporter's enqueue and send both ignore a null pair.
        return null;
    }


}
