/*
 * Builds analytics events as JSON and passes them to HitLog.logEvent under an event name. Each
 * method starts from HitLog.parseJson of the caller's s_log or of an empty string, then adds its
 * event-specific fields. Methods that go through buildEventJson also add login_id; the others do
 * not. A few methods also notify QHStatAgent with a fixed event id. Where the puts are inside a
 * try, a failing put skips logEvent, so that event is not logged.
 */
package common.utils.utils.stat;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.ValueFormatter;
import com.bravero.hitlog.HitLog;
import com.qihoo.sdk.report.QHStatAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatReporter {

    public static String getLoginId() {
        // Uses the literal string "null" for a logged-out user, so login_id is still a string
        // value.
        return UserSession.isLoggedOut() ? "null" : UserSession.getCurrentUser().getUid();
    }

    /**
     * The shared builder: callers pass their own s_log, or an empty string when they have no
     * context to carry.
     */
    public static JSONObject buildEventJson(String s_log) {
        JSONObject jsonObject = HitLog.parseJson(s_log);
        try {
            jsonObject.put("login_id", getLoginId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void reportSimpleAction(String event_name) {
        HitLog.logEvent(event_name, buildEventJson(""));
    }

    public static void reportSimpleActionAlt(String event_name) {
        HitLog.logEvent(event_name, buildEventJson(""));
    }

    /**
     * The caller chooses both the name and the value; because put replaces an existing key, a name
     * of login_id overwrites the stamped value.
     */
    public static void reportActionWithField(String event_name, String fileld_name, String field_val) {
        JSONObject jsonObject = buildEventJson("");
        try {
            jsonObject.put(fileld_name, field_val);
            HitLog.logEvent(event_name, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * pid is stored as an int here, unlike reportChannelSwitch, where it is a string.
     */
    public static void reportAppTabClick(int pid) {
        JSONObject jsonObject = buildEventJson("");
        try {
            jsonObject.put("pid", pid);
            HitLog.logEvent("app_tab_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportFirstView(List<String> watchedChannelIds) {
        JSONObject jsonObject = buildEventJson("");
        try {
            // Uses the list's toString, so the ids go out as one string such as "[a, b]", not a
            // JSON array.
            jsonObject.put("channel_id", watchedChannelIds.toString());
            HitLog.logEvent("first_view", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts news_view in QHStatAgent first, then logs the parsed s_log under the event name
     * "click" without adding login_id.
     */
    public static void reportNewsView(String s_log) {

        QHStatAgent.onEvent(ActivityTracker.getContext(), "news_view");
        try {
            JSONObject jsonObject = HitLog.parseJson(s_log);

            HitLog.logEvent("click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the parsed s_log straight through as "view" with no added fields.
     */
    public static void reportView(String s_log) {
        try {
            JSONObject jsonObject = HitLog.parseJson(s_log);

            HitLog.logEvent("view", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportDetail(String s_log, String gid, long duration, float percent, int sliding_cnt) {
        // Starts from parseJson, not buildEventJson, so login_id is not added.
        JSONObject jsonObject = HitLog.parseJson(s_log);
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("duration", duration);
            jsonObject.put("percent", percent);
            jsonObject.put("sliding_cnt", sliding_cnt);
            HitLog.logEvent("detail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportShare(String s_log, String share_type) {
        JSONObject jsonObject = buildEventJson(s_log);
        try {
            jsonObject.put("share_type", share_type);
            HitLog.logEvent("share", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void reportComment(String s_log, String target_comment_id, String target_login_id, int comment_action, int entrance) {
        // Goes through buildEventJson, so login_id is included along with the parsed s_log.
        JSONObject jsonObject = buildEventJson(s_log);

        try {
            jsonObject.put("target_comment_id", target_comment_id);
            jsonObject.put("comment_action", comment_action);
            jsonObject.put("entrance", entrance);
            HitLog.logEvent("comment", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static void reportVideoSeq(String stream_vbt, String vid, List<String[]> play_seq) {
        // A null or empty sequence logs nothing.
        if (play_seq == null || play_seq.size() == 0) return;
        List<String> itemList = new ArrayList<>();
        for (int i = 0; i < play_seq.size(); i++) {
            // Example: arrays ["a","b","c"] and ["d","e"] are flattened into one list, which is
            // sent as the string "[a_b, c, d_e]".
            String[] oneItem = play_seq.get(i);

            // pair up consecutive entries as "first_second"; an odd trailing entry is added alone
            for (int index = 0; index < oneItem.length / 2; index++) {
                String singleItem = oneItem[index * 2] + "_" + oneItem[index * 2 + 1];
                itemList.add(singleItem);
            }

            if (oneItem.length % 2 == 1) {
                itemList.add(oneItem[oneItem.length - 1]);
            }
        }

        JSONObject jsonObject = HitLog.parseJson("");

        try {
            jsonObject.put("stream_vbt", ValueFormatter.format(stream_vbt));
            jsonObject.put("play_seq", itemList.toString());
            jsonObject.put("gid", vid);

            JSONObject rec_info = new JSONObject();
            // Milliseconds times 1000, then the guid: 1234 ms gives "1234000_" followed by the
            // guid.
            String pvid = System.currentTimeMillis() * 1000 + "_" + DeviceInfo.getGuid();
            rec_info.put("pvid", pvid);
            jsonObject.put("rec_info", rec_info);

            HitLog.logEvent("video_seq", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same as reportActionWithParams with no parameters, so only the base fields and login_id are
     * sent.
     */
    public static void reportActionDefault(String eventName) {
        reportActionWithParams(eventName, null);
    }

    /**
     * @param paramsMap 参数名和对应的值
     */
    public static void reportActionWithParams(String eventName, Map<String, String> paramsMap) {

        JSONObject jsonObject = buildEventJson("");

        try {

            // A null map adds nothing. Entries are added in map iteration order, and a key named
            // login_id replaces the stamped value.
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            HitLog.logEvent(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记上报日志中的内容是否为pro版本
     */
    public static void reportPro(String cnt_type) {

        // cnt_type becomes the event name itself; the payload adds only pro = "1" to HitLog's
        // parsed base.
        JSONObject jsonObject = HitLog.parseJson("");
        try {

            jsonObject.put("pro", "1");
            HitLog.logEvent(cnt_type, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportDislikeBack(String gid, String channel_id) {

        JSONObject jsonObject = HitLog.parseJson("");
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("channel_id", channel_id);
            HitLog.logEvent("dislike_back", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportChannelSwitch(String switch_type, String channel_id, String pid) {
        // The QHStatAgent id is fixed, whatever switch_type is.
        QHStatAgent.onEvent(ActivityTracker.getContext(), "news_channel_name");
        JSONObject jsonObject = HitLog.parseJson("");
        try {
            jsonObject.put("switch_type", switch_type);
            jsonObject.put("channel_id", channel_id);
            jsonObject.put("pid", pid);
            HitLog.logEvent("app_channel_switch", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportChannelDiy(String type, String diy_channel_id) {
        // Example: type "add" and id "5" put {"add":["5"]} into the base object.
        JSONObject jsonObject = HitLog.parseJson("");
        JSONArray jsonArray = new JSONArray();

        try {
            jsonArray.put(diy_channel_id);
            jsonObject.put(type, jsonArray);
            HitLog.logEvent("app_channel_diy", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportListLoad(String channel_id, String pid, String refresh_time, String load_result, String load_type) {
        // Every value is stored as the string given, including refresh_time.
        JSONObject jsonObject = HitLog.parseJson("");
        try {
            jsonObject.put("channel_id", channel_id);
            jsonObject.put("pid", pid);
            jsonObject.put("refresh_time", refresh_time);
            jsonObject.put("load_result", load_result);
            jsonObject.put("load_type", load_type);
            HitLog.logEvent("app_list_load", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same event name as reportChannelDiy, but the value under type is an object mapping the
     * channel id to change_num_str, for example {"add":{"5":"2"}}.
     */
    public static void reportChannelDiyNested(String type, String diy_channel_id, String change_num_str) {

        JSONObject jsonObject = HitLog.parseJson("");
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(diy_channel_id, change_num_str);
            jsonObject.put(type, jobj);
            HitLog.logEvent("app_channel_diy", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
