/*
 * Turns a ManuscriptData record into a MyManuscriptViewObject ready for display. It copies the
 * plain fields and takes the first cover as the image. State and reason text, with their colors,
 * are parsed out of JSON strings. A time label and time value are chosen from the tab type and
 * review status.
 */
package com.bravero.module.wemedia.components.ManuscriptView;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.wemedia.model.ManuscriptData;

import org.json.JSONObject;

public class ManuscriptViewObjectFactory {

    /**
     * Fills every display field before returning, so the caller gets an item that can be bound
     * right away.
     */
    public static ViewObject createViewObject(ManuscriptData d, Context context, ActionListenerProvider actionListenerProvider) {
        MyManuscriptViewObject mvo = new MyManuscriptViewObject(context, d, actionListenerProvider);
        bindModel(d, mvo);
        return mvo;
    }

    public static void bindModel(ManuscriptData d, MyManuscriptViewObject mvo) {
        mvo.id = d.getGid();
        mvo.title = d.getTitle();
        mvo.is_revoke = d.getIs_revoke();
        // Uses an empty string when there are no covers.
        mvo.image = (d.getCovers() != null && d.getCovers().length > 0) ? d.getCovers()[0] : "";
        if (!TextUtils.isEmpty(d.getCheck_status())){
            try {
                // check_status holds a JSON object. On a parse failure the error is logged and the
                // state fields stay null; the view then shows no state text and skips the color.
                JSONObject statejsonObj = new JSONObject(d.getCheck_status());
                if (statejsonObj != null){
                    mvo.stateText = statejsonObj.optString("check_status");
                    mvo.stateColor = statejsonObj.optString("color");
                    mvo.status_id = statejsonObj.optString("status_id");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(d.getReason())){
            try {
                JSONObject resonjsonObj = new JSONObject(d.getReason());
                if (resonjsonObj != null){
                    // A reason that is absent, or is the literal text null, becomes an empty
                    // string.
                    mvo.reasonText = (!TextUtils.isEmpty(resonjsonObj.optString("reason")) &&!resonjsonObj.optString("reason").equals("null"))
                            ? resonjsonObj.optString("reason"):"";
                    mvo.reasonColor = resonjsonObj.optString("color");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // getTabType() must be non-null. On tab 6 with a status, 11 picks the revoke-time or
        // publish-time label by is_revoke, 12 picks review time, and any other status (10
        // included) picks submit time; all of these use mtime. Tab 1 shows last-edit with the
        // update time. Other tabs leave the label and time unset.
        if (d.getTabType().equals("6") && !TextUtils.isEmpty(mvo.status_id)) {
            switch (mvo.status_id) {
                case "11":
                    if (!TextUtils.isEmpty(d.getIs_revoke()) && d.getIs_revoke().equals("1")) { //撤回状态
                        mvo.tiem_preText = "撤回时间:";
                    } else {
                        mvo.tiem_preText = "发布时间:";
                    }
                    mvo.time = d.getMtime();
                    break;
                case "10":
                    mvo.tiem_preText = "提审时间:";
                    mvo.time = d.getMtime();
                    break;
                case "12":
                    mvo.tiem_preText = "审核时间:";
                    mvo.time = d.getMtime();
                    break;
                default:
                    mvo.tiem_preText = "提审时间:";
                    mvo.time = d.getMtime();
                    break;
            }
        }else if(d.getTabType().equals("1")){
            mvo.tiem_preText = "上次编辑:";
            mvo.time = d.getUpdateTime();
        }
        mvo.tabType = d.getTabType();
        mvo.openurl = d.getOpen_url();
    }
}
