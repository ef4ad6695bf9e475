/*
 * Converts each String id from the split pushDelMsg msg_id with JsonUtils.toInt. A single shared
 * instance is reused for every event.
 */
package com.bravero.common.imsdk.chat;

import com.bravero.base_utilities.JsonUtils;

final class DecodeFunc implements rx.functions.Func1 {

    private static final DecodeFunc INSTANCE = new DecodeFunc();

    private DecodeFunc() {
    }


    public static rx.functions.Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        String ids = (String) obj;

        return JsonUtils.toInt(ids);
    }
}
