package com.bravero.common.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class PushHelper
{
    /**
     * Process-wide and null until setPayloadParser is called, so anything reading getPayloadParser
     * must handle null.
     */
    public static PayloadParser payloadParser = null;

    /**
     * 初始化个推client进程。
     *
     * @param context app context
     */
    public static void init(Context context)
    {
        PushManager.getInstance().initialize(context, BTPushService.class);
        PushManager.getInstance().registerPushIntentService(context, BTIntentService.class);
    }

    /**
     * 开启推送。
     *
     * @param context app context
     */
    public static void enablePush(Context context)
    {
        PushManager.getInstance().turnOnPush(context);
    }

    /**
     * 关闭推送。
     *
     * @param context app context
     */
    public static void disablePush(Context context)
    {
        PushManager.getInstance().turnOffPush(context);
    }

    /**
     * 推送是否开启，没有开启就无法收到推送
     *
     * @param context app context
     * @return boolean
     */
    public static boolean isPushEnabled(Context context)
    {
        return PushManager.getInstance().isPushTurnedOn(context);
    }

    /**
     * 获取当前手机的个推client id。
     *
     * @param context app context
     * @return client id
     */
    public static String getClientId(Context context)
    {
        return PushManager.getInstance().getClientid(context);
    }

    /**
     * 设置推送消息的处理。
     *
     * @param parser 自定义的处理逻辑
     */
    public static void setPayloadParser(PayloadParser parser)
    {
        // Replaces any earlier parser. Passing null clears it.
        payloadParser = parser;
    }

    /**
     * @return parser
     */
    static PayloadParser getPayloadParser()
    {
        return payloadParser;
    }

    /**
     * Receives the raw payload bytes. How they are decoded is left entirely to the implementation.
     */
    public interface PayloadParser
    {
        /**
         * 推送消息处理的入口。
         *
         * @param data 消息层的数据
         */
        void parse(byte[] data);
    }
}
