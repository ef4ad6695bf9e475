/*
 * Handlers for URIs sent from web pages, each implementing UriHandler.handleURI with the calling
 * Context, the URL and its query parameters. Reload and SetFinishWebview act directly on a
 * CommonWebViewActivity. GetChannels and SubChannel answer through a JavaScript callback named by
 * the "callback" parameter. RenderDone and GetData emit a notify result carrying a ResultInfo.
 * GetData URL-decodes its "data" parameter and runs each registered Action2 over it; each action
 * fills fields of one shared ResultInfo, and PlayStatusParser is the only one registered here.
 */
package com.bravero.module.info.btime_uri_handler.webview_notify;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.annotation.RouterExport;

import common.utils.CommonWebViewActivity;
import common.utils.channel.ChannelManager;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.Channel;
import common.utils.uri_handler.JsCallback;
import common.utils.uri_handler.btime.UriHandler;
import common.utils.uri_handler.result.ResultInfo;
import common.utils.uri_handler.result.ResultType;

import rx.Observable;
import rx.functions.Action2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@RouterExport
public class WebViewNotifyURIService {

    public static class Reload implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            // Only acts when the caller is the web view activity; any other context is ignored.
            // Null is returned instead of an Observable in both cases.
            if (context instanceof CommonWebViewActivity) {
                ((CommonWebViewActivity) context).reload();
            }
            return null;
        }
    }

    public static class SetFinishWebview implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            if (context instanceof CommonWebViewActivity) {
                ((CommonWebViewActivity) context).onBackPressed();
            }
            return null;
        }
    }

    public static class GetChannels implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            // Collects subscribed channel ids, each followed by a comma, so ids "12" and "34" give
            // "12,34,"; no subscriptions gives an empty string.
            StringBuilder sb = new StringBuilder();
            JSONObject jb = new JSONObject();
            try {
                List<Channel> channelSubscribe = ChannelManager.getSubscribedChannels();
                for (int i = 0; i < channelSubscribe.size(); i++) {
                    sb.append(channelSubscribe.get(i).getCid() + ",");
                }
                jb.put("errno", 0);
                jb.put("data", sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    jb.put("errno", 1);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return Observable.just(new Pair<>(ResultType.callback, JsCallback.create(params.get("callback"), jb.toString()).toJavaScript()));
        }

    }

    public static class SubChannel implements UriHandler {

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            JSONObject jb = new JSONObject();
            try {
                // Builds the channel from query parameters; fix is always forced to "0" whatever
                // the page sends.
                Channel channel = new Channel();
                channel.setCid(params.get("cid"));
                channel.setLevel(params.get("level"));
                channel.setTag(params.get("tag"));
                channel.setStrategy(params.get("strategy"));
                channel.setDislike(params.get("dislike"));
                channel.setShow_live(params.get("show_live"));
                channel.setIcon(params.get("icon"));
                channel.setCname(params.get("cname"));
                channel.setFix("0");
                channel.setTname(params.get("tname"));
                channel.setShow_chat(params.get("show_chat"));
                channel.setStyle(params.get("channelStyle"));
                channel.setUrl(params.get("url"));
                channel.setDislike(params.get("dislike"));

                ChannelManager.addSubscribed(channel);
                // The index is looked up after adding, so the change event carries the channel's
                // new position.
                int index = ChannelManager.indexOfChannel(params.get("cid"));
                QEventBus.getEventBus().post(new NewsEvents.ChannelChangedEvent(true, index));
                QEventBus.getEventBus().post(new NewsEvents.ChannelEvent(channel, channel.getTag()));
                jb.put("errno", 0);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    jb.put("errno", 1);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return Observable.just(new Pair<>(ResultType.callback, JsCallback.create(params.get("callback"), jb.toString()).toJavaScript()));
        }

    }

    public static class RenderDone implements UriHandler {
        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            ResultInfo result = new ResultInfo();
            result.hasMessage = true;
            // The gid parameter travels as the message of a notify result; it is null when the
            // parameter is absent.
            result.message = params.get("gid");
            return Observable.just(new Pair<>(ResultType.notify, result));
        }
    }

    public static class GetData implements UriHandler {

        /**
         * A copy-on-write list lets handlers be added while a call is iterating it.
         */
        private List<Action2<String, ResultInfo>> handlerList = new CopyOnWriteArrayList<>();

        public GetData() {
            handlerList.add(PlayStatusHandler.getInstance());
        }

        @Override
        public Observable<Pair<ResultType, Object>> handleURI(Context context, String url, Map<String, String> params) {
            final String encodeData = params.get("data");
            // Null or empty data yields null instead of an Observable.
            if (TextUtils.isEmpty(encodeData)) {
                return null;
            }

            // One ResultInfo is shared by every handler, so a later handler can overwrite fields
            // set by an earlier one.
            final ResultInfo result = new ResultInfo();

            try {
                final String data = URLDecoder.decode(encodeData, "utf-8");

                for (Action2<String, ResultInfo> action : handlerList) {
                    action.call(data, result);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Emitted even when decoding failed; in that case no handler ran and the result keeps
            // its defaults.
            return Observable.just(new Pair<>(ResultType.notify, result));
        }

    }

    // {"zoneType": "radio", "playStatus": 0}
    static class PlayStatusParser {

        /**
         * Reads zoneType and playStatus from a JSON object like the sample above. For
         * {"zoneType":"radio","playStatus":0}, state becomes 0; any other zone type leaves state
         * untouched. Invalid JSON, a missing key or a non-integer status is swallowed, which also
         * leaves state as it was.
         */
        static void parseStatus(final String data, final ResultInfo result) {
            try {
                final JSONObject jsonObject = new JSONObject(data);
                final String zoneType = jsonObject.getString("zoneType");
                final int status = jsonObject.getInt("playStatus");

                if ("radio".equals(zoneType)) {
                    result.state = status;
                }

            } catch (Throwable ignore) {
            }
        }

    }

}
