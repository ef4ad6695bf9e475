/*
 * Plain holder of a push message's metadata as public fields, with type the only int. toString
 * renders all six fields.
 */
package com.bravero.common.push.BTimePayloadParserV1.model;

public class PushMeta
{
    public String msgID;
    public String expire;
    public String channelId;
    public String important;
    public String pushUrl;
    public int type;

    @Override
    public String toString()
    {
        return "PushMeta{" + "msgID='" + msgID + '\'' + ", expire='" + expire + '\'' + ", channelId='" + channelId + '\'' + ", important='"
                + important + '\'' + ", pushUrl='" + pushUrl + '\'' + ", type=" + type + '}';
    }
}
