/*
 * Turns a ChatMsg into a LiveChatItemViewObject. The view object is first created with the message
 * and listener provider, then its public fields are copied from the message. A non-empty ext
 * string is URL-decoded as UTF-8 and parsed as JSON to fill location and image. The message type
 * string is parsed into the int that later selects the row layout.
 */
package com.bravero.module.live.list_components.LiveChatItem.builder;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.module.live.list_components.LiveChatItem.view_object.LiveChatItemViewObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatItemBuilder {

  public static LiveChatItemViewObject build(final ChatMsg chatMsg, final Context mContext, final ActionListenerProvider mActionDelegateFactory) {
    LiveChatItemViewObject viewObject = new LiveChatItemViewObject(mContext, chatMsg, mActionDelegateFactory);
    bindFields(chatMsg, viewObject);
    return viewObject;
  }

  private static void bindFields(final ChatMsg chatMsg, LiveChatItemViewObject viewObject) {
    viewObject.sender = chatMsg.getSender();
    viewObject.date = chatMsg.getSend_time();
    viewObject.content = chatMsg.getContent();
    viewObject.images = chatMsg.getImages();
    viewObject.onlyimg = chatMsg.getOnlyimg();
    viewObject.sub_type = chatMsg.getSub_type();

    // 用json解析字段
    if (!TextUtils.isEmpty(chatMsg.getExt())) {
      try {
        // Malformed percent escapes throw IllegalArgumentException and bad JSON throws
        // JSONException. Both are only logged, which leaves location and imgUrl unset. Keys absent
        // from the JSON give empty strings rather than null.
        JSONObject object = new JSONObject(URLDecoder.decode(chatMsg.getExt(), "UTF-8"));
        viewObject.location = object.optString("location");
        viewObject.imgUrl = object.optString("image");
      } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
        e.printStackTrace();
      }
    }

    // Falls back to 0 when the type is not a decimal integer: "5" gives 5, while "5a" leaves 0.
    int type = 0;
    try {
      type = Integer.valueOf(chatMsg.getType());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    viewObject.type = type;
  }

}
