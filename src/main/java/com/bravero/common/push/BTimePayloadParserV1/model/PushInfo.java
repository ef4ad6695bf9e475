/*
 * Plain holder of one push item's public String fields: text, type, links and covers. No parsing
 * happens here, and toString prints every field except id.
 */
package com.bravero.common.push.BTimePayloadParserV1.model;

public class PushInfo
{
    public String title;
    public String summary;
    public String news_type;
    public String m;
    public String zm;
    public String url;
    public String url_md5;
    public String open_url;
    public String covers;
    public String id;

    @Override
    public String toString()
    {
        return "PushInfo{" + "title='" + title + '\'' + ", summary='" + summary + '\'' + ", news_type='" + news_type + '\'' + ", m='" + m
                + '\'' + ", zm='" + zm + '\'' + ", url='" + url + '\'' + ", url_md5='" + url_md5 + '\'' + ", open_url='" + open_url + '\''
                + ", covers='" + covers + '\'' + '}';
    }
}
