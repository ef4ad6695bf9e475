/*
 * Records a named user event in two places. It queues a DATA_REPORT-tagged JSON entry to
 * DataReporter for batched upload, and it notifies QHStatAgent when enabled is set. Both methods
 * build the same fields; the label variant adds the label.
 */
package common.utils.utils.report;

import android.content.Context;
import android.support.v4.util.Pair;

import com.qihoo.sdk.report.QHStatAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Gates only the QHStatAgent calls; DataReporter entries are queued either way.
     */
    private static boolean enabled=true;

    public static void reportEvent(final Context context, final String event_id){
        JSONObject jobj=new JSONObject();
        try {
            jobj.put("event_id",event_id);
            // Fixed at 1, so each call counts as one occurrence.
            jobj.put("timeValue",1);
            jobj.put("timestamp",System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Queued even if a put failed, carrying only the fields set before the failure.
        DataReporter.enqueue(new Pair<String, JSONObject>("DATA_REPORT",jobj));

        if(enabled) {
            QHStatAgent.onEvent(context, event_id);
        }
    }

    public static void reportEventWithLabel(Context context,String event_id,String label){
        JSONObject jobj=new JSONObject();
        try {
            jobj.put("event_id",event_id);
            jobj.put("timeValue",1);
            jobj.put("label",label);
            jobj.put("timestamp",System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataReporter.enqueue(new Pair<String, JSONObject>("DATA_REPORT",jobj));
        if(enabled) {
            QHStatAgent.onEvent(context, event_id, label, 1);
        }
    }
}
