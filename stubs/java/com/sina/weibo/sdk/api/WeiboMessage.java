/*
 * Stand-in for the Sina Weibo SDK: a share message of one object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
