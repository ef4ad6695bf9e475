/*
 * Maps app URI actions to screens. Each nested UriHandler reads named values from the parsed
 * params map, renames or encodes some of them, packs them into an Intent or Bundle and starts the
 * target page, through Router with module "info" and a page key everywhere except search. Three
 * handlers share the "news_detail" page and differ by the TYPE they set (1 normal, 2 photo
 * gallery, 3 video), and the video handler also passes video ids. No handler keeps state; each
 * starts its page at once and returns null.
 */
package com.bravero.module.info.btime_uri_handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.annotation.RouterExport;
import com.bravero.module.info.activity.SearchDetailActivity;
import com.bravero.router.Router;

import common.utils.page.AppConfig;
import common.utils.uri_handler.btime.UriHandler;
import common.utils.uri_handler.result.ResultType;

import rx.Observable;

import java.net.URLEncoder;
import java.util.Map;

@RouterExport
public class GotoURIService {

    /**
     * Opens the search page by Intent rather than through Router, building its URL from the
     * configured search URL plus the keyword.
     */
    public static class GotoSearchWebView implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> params) {
            String keyword = params.get("keyword");
            // The empty check runs first, so encode never receives null; a keyword "a b" becomes
            // "a+b" because URLEncoder form-encodes spaces as plus signs.
            keyword = TextUtils.isEmpty(keyword) ? "" : URLEncoder.encode(keyword);
            // The keyword is encoded before it is appended; a missing keyword yields an empty
            // "keyword=".
            Intent intent = new Intent(context, SearchDetailActivity.class)
                    .putExtra("url", AppConfig.getSearchUrl() + "&keyword=" + keyword);
            context.startActivity(intent);
	        // Returns null rather than an Observable, so the caller gets no result stream; the
	        // activity has already been started.
	        return null;
        }
    }

    /**
     * Forwards column_id and title unchanged to the "more_subject" page; absent params are stored
     * as null entries in the Bundle.
     */
    public static class GotoMoreSubject implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> params) {
            String column_id = params.get("column_id");
            String title = params.get("title");
            Bundle bundle = new Bundle();
            bundle.putString("column_id", column_id);
            bundle.putString("title", title);
	        Router.startActivity(context, "info", "more_subject", bundle);
	        return null;
        }
    }

    /**
     * Copies cid, cname, pid and strategy as they are to the "topic_activity" page.
     */
    public static class GotoTopicActivity implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> params) {
            Bundle bundle = new Bundle();
            String cid = params.get("cid");
            String cname = params.get("cname");
            String pid = params.get("pid");
            String strategy = params.get("strategy");
            // Automatic subscription is always off for this route; the flag is fixed here and
            // never read from params.
            boolean autoSubs = false;
            bundle.putString("cid", cid);
            bundle.putString("cname", cname);
            bundle.putString("pid", pid);
            bundle.putString("strategy", strategy);
            bundle.putBoolean("auto_subscribe", autoSubs);
	        Router.startActivity(context, "info", "topic_activity", bundle);
	        return null;

        }
    }

    /**
     * Renames keys for the "scene_direct" page: url goes under "uri", gid under "nid" and pic
     * under "album_pic".
     */
    public static class GotoTxtLive implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> params) {
            String gid = params.get("gid");
            String url = params.get("url");
            String title =  params.get("title");
            String album_pic =  params.get("pic");
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("uri", url);
            bundle.putString("nid", gid);
            bundle.putString("album_pic", album_pic);
	        Router.startActivity(context, "info", "scene_direct", bundle);
	        return null;
        }
    }

    /**
     * Opens "news_detail" as TYPE 3, and is the only handler here that also passes video_id and
     * video_type, as VIDEOID and TYPEID.
     */
    public static class GotoVideoNews implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> params) {
            String gid = params.get("gid");
            String zm = params.get("zm");
            String shareImg_url = params.get("pic");
            String videId = params.get("video_id");
            String typeId = params.get("video_type");
            String title =  params.get("title");
            boolean is_preView = false;
            // Preview mode is on only when manuscript is exactly "1"; an absent value, "0" or
            // "true" all leave it false.
            if (params.get("manuscript") != null && params.get("manuscript").equals("1")){
                is_preView = true;
            }
            // zm is URL-encoded only when non-empty, so null or "" reach the Bundle unchanged.
            if(!TextUtils.isEmpty(zm)){
                zm = URLEncoder.encode(zm);
            }
            // The whole incoming URI is encoded so it can travel as a single open_url value; an
            // empty or null uri is passed on as it is.
            if(!TextUtils.isEmpty(uri)){
                uri = URLEncoder.encode(uri);
            }
            Bundle bundle = new Bundle();
            bundle.putString("GID", gid);
            bundle.putString("ZM", zm);
            // TYPE tells the shared news_detail page which kind of content to show: 3 here, 2 for
            // the gallery and 1 for normal news.
            bundle.putInt("TYPE", 3);
            bundle.putString("VIDEOID", videId);
            bundle.putString("TYPEID", typeId);
            bundle.putString("pic", shareImg_url);
            bundle.putString("title", title);
            bundle.putString("open_url", uri);
            bundle.putBoolean("is_preView", is_preView);
            Router.startActivity(context, "info", "news_detail", bundle);
            return null;
        }
    }

    /**
     * Same steps as the video handler, but with TYPE 2 and no video id fields.
     */
    public static class GotoPhotoGallery implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> params) {
            String gid = params.get("gid");
            String zm = params.get("zm");
            String shareImg_url = params.get("pic");
            String title =  params.get("title");
            boolean is_preView = false;
            if (params.get("manuscript") != null && params.get("manuscript").equals("1")){
                is_preView = true;
            }
            if(!TextUtils.isEmpty(zm)){
                zm = URLEncoder.encode(zm);
            }
            if(!TextUtils.isEmpty(uri)){
                uri = URLEncoder.encode(uri);
            }
            Bundle bundle = new Bundle();
            bundle.putString("GID", gid);
            bundle.putString("ZM", zm);
            bundle.putInt("TYPE", 2);
            bundle.putString("pic", shareImg_url);
            bundle.putString("title", title);
            bundle.putString("open_url", uri);
            bundle.putBoolean("is_preView", is_preView);
	        Router.startActivity(context, "info", "news_detail", bundle);
	        return null;
        }
    }

    /**
     * Passes only gid, stored under "nid", to the "special_subject" page; all other params are
     * ignored.
     */
    public static class GotoSubjectList implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> params) {
            String gid = params.get("gid");
            Bundle bundle = new Bundle();
            bundle.putString("nid", gid);
	        Router.startActivity(context, "info", "special_subject", bundle);
	        return null;
        }
    }

    /**
     * Same preview, zm and uri handling as the other news_detail handlers, with TYPE 1.
     */
    public static class GotoNormalNews implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String uri, Map<String, String> params) {
            String gid = params.get("gid");
            String zm = params.get("zm");
            String shareImg_url = params.get("pic");
            String title =  params.get("title");
            boolean is_preView = false;
            if (params.get("manuscript") != null && params.get("manuscript").equals("1")){
                is_preView = true;
            }
            if(!TextUtils.isEmpty(zm)){
                zm = URLEncoder.encode(zm);
            }
            if(!TextUtils.isEmpty(uri)){
                uri = URLEncoder.encode(uri);
            }
            Bundle bundle = new Bundle();
            bundle.putString("GID", gid);
            bundle.putString("ZM", zm);
            bundle.putInt("TYPE", 1);
            bundle.putString("pic", shareImg_url);
            bundle.putString("title", title);
            bundle.putString("open_url", uri);
            bundle.putBoolean("is_preView", is_preView);
	        Router.startActivity(context, "info", "news_detail", bundle);
	        return null;
        }
    }
}
