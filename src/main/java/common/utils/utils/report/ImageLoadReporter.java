package common.utils.utils.report;

import android.support.v4.util.Pair;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.NetworkInfo2;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageLoadReporter {

    /**
     * "t" is in seconds and "d" is the caller's milliseconds. Returns null if a put fails;
     * DataReporter.enqueue ignores null.
     */
    public static Pair<String,JSONObject> buildImageLoadPair(String imageUrl, long imageSize, long millSecond) {
        ActivityTracker.getContext();
        try {
            JSONObject jobj=new JSONObject();
            jobj.put("t",System.currentTimeMillis() / 1000);
            jobj.put("u", imageUrl);
            jobj.put("s", imageSize);
            // Mobile networks report the mobile IP and network info; anything else is treated as
            // Wi-Fi.
            jobj.put("ip",NetworkInfo2.isMobileNetwork()?NetworkInfo2.getMobileIp():NetworkInfo2.getWifiIp());
            jobj.put("n",NetworkInfo2.isMobileNetwork()?"mobile":"wifi");
            jobj.put("n_i",NetworkInfo2.isMobileNetwork()?NetworkInfo2.getMobileNetworkInfo():NetworkInfo2.getWifiSsid());
            jobj.put("d", millSecond);
            return new Pair<>("imgload",jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
