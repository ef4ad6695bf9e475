/*
 * Stand-in for the Sina Weibo SDK: a web page card to share; defaultText is the text posted with it.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
