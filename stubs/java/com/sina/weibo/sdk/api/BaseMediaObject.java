/*
 * Stand-in for the Sina Weibo SDK: what a Weibo share message carries (id, title, description, thumbnail, link).
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}
