package com.bravero.common.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the Getui client's messages and hands each payload to the parser set through
 * PushHelper.setPayloadParser; a message that comes before any parser is set is dropped.
 */
public class BTIntentService extends GTIntentService {
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        PushHelper.PayloadParser parser = PushHelper.getPayloadParser();
        if (parser != null && msg != null) {
            parser.parse(msg.getPayload());
        }
    }
}
