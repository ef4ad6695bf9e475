/*
 * Turns JSON objects from the chat server into ChatUser and ChatEmoji models. Each method creates
 * a fresh model, copies each known key with org.json's opt getters, and returns it. A null body
 * yields a model whose fields keep their defaults instead of throwing.
 */
package com.bravero.common.imsdk.model;

import org.json.JSONObject;

public class ChatParser {
    private static final String JSON_FIELD_DESCRIPTION = "description";

    private static final String JSON_FIELD_ROLE = "role";

    private static final String JSON_FIELD_NICK_NAME = "nick_name";

    private static final String JSON_FIELD_HEAD_IMG = "head_img";

    private static final String JSON_FIELD_FANS = "fans";

    private static final String JSON_FIELD_AUTH_TYPE = "auth_type";

    private static final String JSON_FIELD_IS_SPEAK = "is_speak";

    private static final String JSON_FIELD_IS_SUB = "is_sub";

    private static final String JSON_FIELD_MSG = "msg";

    private static final String JSON_FIELD_EMOJI_TYPE = "emoji_type";

    private static final String JSON_FIELD_LIKE_NUM = "like_num";

    private static final String JSON_FIELD_LIKE_NUM_CHILD = "like_num_child";

    /**
     * Missing keys never throw: optString gives an empty string, optInt gives 0 for role, and
     * optBoolean gives false for is_sub.
     */
    public static ChatUser parseUser(JSONObject body) {
        ChatUser chatUser = new ChatUser();
        if (body != null) {
            chatUser.setMid(body.optString("mid"));
            chatUser.setRole(body.optInt(JSON_FIELD_ROLE));
            chatUser.setUser_id(body.optString("user_id"));
            chatUser.setNick_name(body.optString(JSON_FIELD_NICK_NAME));
            chatUser.setDescription(body.optString(JSON_FIELD_DESCRIPTION));
            chatUser.setHead_img(body.optString(JSON_FIELD_HEAD_IMG));
            chatUser.setFans(body.optString(JSON_FIELD_FANS));
            chatUser.setAuth_type(body.optString(JSON_FIELD_AUTH_TYPE));
            chatUser.setIs_speak(body.optString(JSON_FIELD_IS_SPEAK));
            // is_sub is read as a boolean while is_speak above stays a string, so a value such as
            // "1" for is_sub becomes false.
            chatUser.setIs_sub(body.optBoolean(JSON_FIELD_IS_SUB));
        }
        return chatUser;
    }

    /**
     * Follows the same pattern as parseUser. For example, {"emoji_type":"3"} gives 3 because
     * optInt converts numeric strings, and a missing like_num gives an empty string.
     */
    public static ChatEmoji parseEmoji(JSONObject body) {
        ChatEmoji chatEmoji = new ChatEmoji();
        if (body != null) {
            chatEmoji.setMid(body.optString("mid"));
            chatEmoji.setUser_id(body.optString("user_id"));
            chatEmoji.setNick_name(body.optString(JSON_FIELD_NICK_NAME));
            chatEmoji.setMsg(body.optString(JSON_FIELD_MSG));
            chatEmoji.setEmoji_type(body.optInt(JSON_FIELD_EMOJI_TYPE));
            chatEmoji.setLike_num(body.optString(JSON_FIELD_LIKE_NUM));
            chatEmoji.setLike_num_child(body.optString(JSON_FIELD_LIKE_NUM_CHILD));
        }
        return chatEmoji;
    }
}
